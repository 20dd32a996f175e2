/*
 * Finds what T stands for once, at construction, by walking the generic superclasses up to this
 * class. It falls back to String or Object when T is left open. The result and the marker class
 * sit in public fields for HttpTask to read.
 */
package com.oblaria.okhttplib.okhttp;

import com.oblaria.okhttplib.okhttp.platform.Stat;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

/**
 * Callback of a request, called on the main thread by HttpTask. baseRequestType is the type
 * argument the subclass gives (the type the answer is parsed into); baseDataType tells how the
 * answer is unwrapped (ObjectData, PageData, Stat, or null for the whole body). Every hook does
 * nothing unless overridden.
 */
public class ResponseCallback<T> {

    public Type baseRequestType;
    public Class baseDataType;

    public ResponseCallback() {
        this(null);
    }

    /**
     * T can only be found through a subclass: new ResponseCallback<User>() without a body keeps no
     * type argument at run time.
     */
    protected ResponseCallback(Class dataType) {
        baseDataType = dataType;
        baseRequestType = resolveType(getClass());
        if (baseRequestType == null) {
            // Raw callbacks: the whole body as text, or the unwrapped data as parsed.
            baseRequestType = dataType == null ? String.class : Object.class;
        }
    }

    /**
     * T as bound by the subclasses of start, or null when a raw type leaves it open.
     */
    private static Type resolveType(Class<?> start) {
        // Maps each class's type variables to what the level below bound them to, so a variable
        // passed upward, as in ObjectCallback<T> extends ResponseCallback<T>, is replaced by the
        // concrete type.
        Map<TypeVariable<?>, Type> bindings = new HashMap<>();
        Class<?> current = start;
        while (current != null && current != ResponseCallback.class) {
            Type superType = current.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                ParameterizedType parameterized = (ParameterizedType) superType;
                current = (Class<?>) parameterized.getRawType();
                TypeVariable<?>[] variables = current.getTypeParameters();
                Type[] arguments = parameterized.getActualTypeArguments();
                for (int i = 0; i < variables.length; i++) {
                    Type argument = arguments[i];
                    // Example: for Foo extends ObjectCallback<User>, the first step binds
                    // ObjectCallback's T to User, and the next binds ResponseCallback's T to that
                    // binding, User.
                    if (argument instanceof TypeVariable && bindings.containsKey(argument)) {
                        argument = bindings.get(argument);
                    }
                    bindings.put(variables[i], argument);
                }
            } else {
                // A raw superclass erases the arguments, so the bindings gathered below it cannot
                // carry on; Bar extends raw ObjectCallback ends with T unbound and gives null.
                current = (Class<?>) superType;
                bindings.clear();
            }
        }
        Type type = bindings.get(ResponseCallback.class.getTypeParameters()[0]);
        // A bare type variable means nothing concrete reached this class; a direct
        // ResponseCallback instance never enters the loop and also ends with null.
        return type instanceof TypeVariable ? null : type;
    }

    public void onStart() {
    }

    public void onProgress(int progress, long networkSpeed, boolean done) {
    }

    protected void onSuccess(T t) {
    }

    /**
     * A page: its items and the total.
     */
    protected void onSuccess(T t, Integer total) {
    }

    protected void onSuccess(T t, Stat stat) {
    }

    protected void onSuccess(T t, Stat stat, Integer total) {
    }

    /**
     * The server answered with an error result (e.g. INVALID_TOKEN) and its text.
     */
    protected void onSuccessError(String errorCode, String errorMessage) {
    }

    protected void onSuccessError(Stat stat) {
    }

    /**
     * No usable answer: network error (1003..1005), bad status, or unparsable body (1001/1002).
     */
    public void onFailure(int errorCode, String errorMessage) {
    }

    public void onFinish() {
    }
}
