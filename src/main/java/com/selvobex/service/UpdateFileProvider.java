/*
 * Subclasses FileProvider unchanged, so it can be registered as a separate provider.
 */
package com.selvobex.service;

import androidx.core.content.FileProvider;

public class UpdateFileProvider extends FileProvider {
}
