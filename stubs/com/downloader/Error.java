// Stand-in for PRDownloader's Error: a download failed, by an HTTP error status or an I/O failure.
package com.downloader;

/**
 * This stub's Error is empty, unlike PRDownloader's Error, which tells a server error from a
 * connection error.
 */
public class Error {
}
