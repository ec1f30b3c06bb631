// Stand-in for the workbench's API: a receiver of progress texts of a long task.
package com.zalvevio.api.free.gui.dialog;

public interface TextObservable {
}
