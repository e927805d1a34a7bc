// Stand-in for Jolyglot's io.victoralbertos.jolyglot.JolyglotGenerics (Jolyglot is not served by any
// registry): the JSON speaker RxCache writes and reads its records with.
package io.victoralbertos.jolyglot;

import java.lang.reflect.Type;

public interface JolyglotGenerics {
    String toJson(Object src);

    String toJson(Object src, Type typeOfSrc);

    <T> T fromJson(String json, Type typeOfT);
}
