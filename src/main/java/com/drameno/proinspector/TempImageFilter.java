/*
 * Accepts file names starting with the temporary capture prefix, so leftover capture images can be
 * deleted.
 */
package com.drameno.proinspector;

import java.io.File;
import java.io.FilenameFilter;

class TempImageFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String name) {
        return (name.startsWith("JPEG_tempImage"));
    }
}
