/*
 * Subclasses androidx FileProvider without adding or overriding anything, so all its behavior is
 * inherited.
 */
package com.selroto.utils;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
