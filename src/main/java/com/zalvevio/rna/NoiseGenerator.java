/*
 * Builds random strings by drawing Math.random() values and appending one of four table entries
 * chosen by which quarter of [0, 1) each draw falls in. main prints up to ten such lines of 100
 * draws each, placed between two stored message parts, while randomString returns the text from a
 * requested number of draws. The static abort flag is read once at the start of each method and
 * cuts its loop short when set.
 */
package com.zalvevio.rna;

import com.zalvevio.rna.editors.rnasecondary.DebugFlags;

public class NoiseGenerator {
   /**
    * Copied into a local at the start of each method, so a change during a run does not affect
    * that run.
    */
   public static boolean abort;
   private static final String[] messageParts = new String[]{decode(""), decode("")};

   // Reverses the XOR masking applied to the stored message parts.
   private static String decode(String encoded) {
      char[] chars = encoded.toCharArray();

      for(int index = 0; index < chars.length; ++index) {
         int mask;
         // The mask repeats with period five over character positions, so index 7 uses the same
         // mask as index 2; applying XOR with the same masks twice restores the input.
         switch (index % 5) {
            case 0:
               mask = 38;
               break;
            case 1:
               mask = 117;
               break;
            case 2:
               mask = 52;
               break;
            case 3:
               mask = 28;
               break;
            default:
               mask = 56;
               break;
         }

         chars[index] = (char) (chars[index] ^ mask);
      }

      // Interning makes each result share one instance with any equal string literal.
      return new String(chars).intern();
   }

   public static void main(String[] args) {
      boolean stop = abort;

      // When abort is set at entry only one call is made, and it prints nothing because printNoise
      // returns before its first draw is used.
      for(int round = 0; round < 10; ++round) {
         printNoise();
         if (stop) {
            break;
         }
      }

      if (DebugFlags.enabled) {
         abort = !stop;
      }

   }

   private static void printNoise() {
      boolean stop = abort;
      String[] letters = new String[]{"", "", "", ""};
      String noise = "";

      // Each of the 100 draws appends exactly one entry: below 0.25 picks the first, below 0.5 the
      // second, below 0.75 the third, otherwise the fourth, so a draw of 0.6 fails the first two
      // tests and picks the third.
      for(int count = 0; count < 100; ++count) {
         double roll = Math.random();
         if (stop) {
            return;
         }

         // comparison follows the sign convention of Double.compare, so a negative value means the
         // draw lies below the threshold.
         int comparison = roll < 0.25D ? -1 : (roll == 0.25D ? 0 : 1);
         choose: {
            if (!stop) {
               if (comparison < 0) {
                  noise = noise + letters[0];
                  if (!stop) {
                     break choose;
                  }
               }

               comparison = roll < 0.5D ? -1 : (roll == 0.5D ? 0 : 1);
            }

            if (!stop) {
               if (comparison < 0) {
                  noise = noise + letters[1];
                  if (!stop) {
                     break choose;
                  }
               }

               comparison = roll < 0.75D ? -1 : (roll == 0.75D ? 0 : 1);
            }

            if (!stop) {
               if (comparison < 0) {
                  noise = noise + letters[2];
                  if (!stop) {
                     break choose;
                  }
               }

               comparison = roll < 1.0D ? -1 : (roll == 1.0D ? 0 : 1);
            }

            if (comparison < 0) {
               noise = noise + letters[3];
            }
         }

         if (stop) {
            break;
         }
      }

      // The collected text is placed between the two stored message parts.
      System.out.println(messageParts[0] + noise + messageParts[1]);
   }

   /**
    * Uses the same quarter-based choice as printNoise; a length of 0 gives an empty string, and a
    * negative length fails when the buffer is created.
    */
   public static String randomString(int length) {
      boolean stop = abort;
      String[] letters = new String[]{"", "", "", ""};
      StringBuffer buffer = new StringBuffer(length);

      for(int count = 0; count < length; ++count) {
         double roll = Math.random();
         // When abort is set, the loop ends after its first draw.
         int comparison = roll < 0.25D ? -1 : (roll == 0.25D ? 0 : 1);
         choose: {
            if (!stop) {
               if (comparison < 0) {
                  buffer.append(letters[0]);
                  if (!stop) {
                     break choose;
                  }

                  DebugFlags.enabled = !DebugFlags.enabled;
               }

               comparison = roll < 0.5D ? -1 : (roll == 0.5D ? 0 : 1);
            }

            if (!stop) {
               if (comparison < 0) {
                  buffer.append(letters[1]);
                  if (!stop) {
                     break choose;
                  }
               }

               comparison = roll < 0.75D ? -1 : (roll == 0.75D ? 0 : 1);
            }

            if (!stop) {
               if (comparison < 0) {
                  buffer.append(letters[2]);
                  if (!stop) {
                     break choose;
                  }
               }

               comparison = roll < 1.0D ? -1 : (roll == 1.0D ? 0 : 1);
            }

            if (comparison < 0) {
               buffer.append(letters[3]);
            }
         }

         if (stop) {
            break;
         }
      }

      return buffer.toString();
   }
}
