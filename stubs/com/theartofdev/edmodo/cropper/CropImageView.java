// Stand-in for the image cropper library, which is not served here: the picker shows no
// guidelines, so the choice is kept and not used.
package com.theartofdev.edmodo.cropper;

public class CropImageView {
    public enum Guidelines {
        ON
    }
}
