// Stand-in for the workbench's API: what of an editor is printed.
package com.zalvevio.api.clc.print;

public enum PrintSetting {
    VIEW, CANVAS
}
