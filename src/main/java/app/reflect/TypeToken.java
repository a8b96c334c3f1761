/*
 * Captures a generic Java type at runtime, either from the type argument of a subclass or from a
 * given Type. It canonicalizes the type with Gson's internal helpers and stores its raw class and
 * hash. Equality compares the canonical types, so tokens built either way for the same type are
 * equal.
 */
package app.reflect;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

public class TypeToken<T> {

    public final Class<? super T> rawType;

    public final Type runtimeType;

    public final int hash;

    /**
     * Creates a new TypeToken from the type argument of the generic superclass.
     */
    public TypeToken() {
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof Class) {
            // Reached when the class is created directly or through a subclass with no type
            // argument, since then no parameterized superclass exists.
            throw new RuntimeException("Missing type parameter.");
        }
        this.runtimeType = $Gson$Types.canonicalize(((ParameterizedType) superclass).getActualTypeArguments()[0]);
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(runtimeType);
        this.hash = this.runtimeType.hashCode();
    }

    public TypeToken(Type type) {
        this.runtimeType = $Gson$Types.canonicalize(Objects.requireNonNull(type));
        this.rawType = (Class<? super T>)$Gson$Types.getRawType(this.runtimeType);
        this.hash = runtimeType.hashCode();
    }

    /**
     * For example, List.class with String.class yields a token for List<String>, built with no
     * owner type.
     */
    public static TypeToken<?> newParameterizedType(Type rawType, Type... typeArguments) {
        return new TypeToken<>($Gson$Types.newParameterizedTypeWithOwner(null, rawType, typeArguments));
    }



    @Override
    public final boolean equals(Object o) {
        return o instanceof TypeToken
                && $Gson$Types.equals(runtimeType, ((TypeToken<?>)o).runtimeType);
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(runtimeType);
    }
}
