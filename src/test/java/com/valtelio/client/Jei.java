package com.valtelio.client;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

/**
 * JEI's runtime as the host's part: every interface JEI hands the plugin (registrations, helpers,
 * layout builders, ingredient and recipe managers) records each call made on it; what a call
 * returns is another such recorder, so chained builders and helpers record too.
 */
final class Jei {
    record Call(String method, Object[] args) {
        Object arg(int i) {
            return args[i];
        }

        @Override
        public String toString() {
            return method + Arrays.deepToString(args);
        }
    }

    final List<Call> calls = new ArrayList<>();

    @SuppressWarnings("unchecked")
    <T> T make(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getSimpleName();
            }
            calls.add(new Call(method.getName(), args == null ? new Object[0] : args));
            Class<?> result = method.getReturnType();
            return result == int.class ? 16 : result == Optional.class ? Optional.of(make(mezz.jei.api.runtime.IClickableIngredient.class))
                    : result.isInterface() ? (result.isInstance(proxy) ? proxy : make(result)) : null;
        });
    }

    List<Call> named(String method) {
        return calls.stream().filter(c -> c.method().equals(method)).toList();
    }
}
