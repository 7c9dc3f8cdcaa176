package com.alteren.utils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Converter for the service without Gson: bodies are handed over as plain {@code String}s.
 */
public class RetrofitStringConverter extends Converter.Factory {

  private static final MediaType TEXT = MediaType.parse("text/plain; charset=UTF-8");

  public static RetrofitStringConverter create() {
    return new RetrofitStringConverter();
  }

  @Override
  public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
    if (type != String.class) {
      return null;
    }
    return (Converter<ResponseBody, String>) ResponseBody::string;
  }

  @Override
  public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                        Annotation[] methodAnnotations, Retrofit retrofit) {
    if (type != String.class) {
      return null;
    }
    return (Converter<String, RequestBody>) value -> RequestBody.create(TEXT, value);
  }
}
