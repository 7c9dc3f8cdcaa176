package com.alteren.utils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Converter for the service without Gson: response bodies are handed over as plain {@code String}s.
 */
public class RetrofitStringConverter extends Converter.Factory {

  public static RetrofitStringConverter create() {
    return new RetrofitStringConverter();
  }

  @Override
  public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
    if (type != String.class) {
      // null lets Retrofit try the next converter factory for other types.
      return null;
    }
    // Reads the whole body into memory as one String.
    return (Converter<ResponseBody, String>) ResponseBody::string;
  }
}
