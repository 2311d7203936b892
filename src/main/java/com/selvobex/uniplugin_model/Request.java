/*
 * Declares no members; the explicit okhttp3.Request import in DownloadFileUtil takes precedence
 * over it.
 */
package com.selvobex.uniplugin_model;

public class Request {

}
