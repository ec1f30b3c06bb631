package com.zalvevio.rna.editors.rnasecondary;

/**
 * Conversion between the angle of a helix slot of a loop and the angle stored for it: the angle of the
 * residue that closes the slot turning up, half the slot width further on.
 */
final class AngleMath
{
    /** The stored angle of the slot of the helix that enters the loop in the given direction. */
    static double toStoredStart(double angle, double width)
    {
        return toStored(angle - Math.PI, width);
    }

    static double toStored(double angle, double width)
    {
        return angle + width / 2;
    }

    static double fromStored(double stored, double width)
    {
        return stored - width / 2;
    }
}
