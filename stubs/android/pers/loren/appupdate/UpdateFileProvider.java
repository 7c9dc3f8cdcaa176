/*
 * Replacement for the app-update library (pers.loren.appupdate), written from this app's callers:
 * the library's own FileProvider, which serves the authority "pers.loren.appupdate.fileprovider"
 * (the app's FileProvider keeps "com.alteren.FileProvider"; one provider can't serve both).
 */
package pers.loren.appupdate;

import android.support.v4.content.FileProvider;

public class UpdateFileProvider extends FileProvider {
}
