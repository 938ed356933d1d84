// Stand-in for Tencent's speech recognition SDK (see AAIClient): an error from the speech server,
// which is never reached here.
package com.tencent.aai.exception;

public class ServerException extends Exception {
}
