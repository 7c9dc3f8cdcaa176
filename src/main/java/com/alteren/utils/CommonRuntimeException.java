/*
 * Unchecked exception whose message ShowToast shows to the user exactly as given.
 */
package com.alteren.utils;

/**
 * 错误处理的 Runtime
 */
public class CommonRuntimeException extends RuntimeException {
  public CommonRuntimeException(String message) {
    super(message);
  }
}
