/*
 * Subclasses the support-library FileProvider unchanged, inheriting its content-URI file sharing.
 */
package com.zaldedor.app.revision.provider;

import android.support.v4.content.FileProvider;

public class PhotoProvider extends FileProvider {
}
