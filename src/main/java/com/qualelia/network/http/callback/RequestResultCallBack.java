/*
 * Finds the result type T at construction from the subclass's generic superclass, so response
 * parsing can build T objects. Setting isList marks results delivered as a List through
 * onSuccessList instead of onSuccess. All callbacks default to no-ops, and subclasses override
 * only what they need.
 */
package com.qualelia.network.http.callback;

import android.support.annotation.NonNull;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 描述:请求结果回调，从子类的泛型参数取得结果类型
 */
public abstract class RequestResultCallBack<T> extends CancelCallback
{
    public final Type type;
    public boolean isList = false;
    public final Class<T> typeParameterClass;

    /**
     * Only the direct superclass is checked. For a class A extends RequestResultCallBack<User>, an
     * anonymous new A(){} sees the plain class A and throws.
     */
    static Type getSuperClassType(Class<?> clazz)
    {
        Type mySuperclass = clazz.getGenericSuperclass();

        if (mySuperclass instanceof Class)
        {
            throw new RuntimeException("Not find type");
        }
        else
        {
            ParameterizedType type = (ParameterizedType) mySuperclass;
            return type.getActualTypeArguments()[0];
        }
    }

    public RequestResultCallBack()
    {
        type = getSuperClassType(getClass());
        // This cast is unchecked. If the type argument is itself generic, such as List<User>, it
        // is a ParameterizedType rather than a Class, and the cast throws ClassCastException.
        typeParameterClass = (Class<T>) type;
    }

    public RequestResultCallBack(boolean isList)
    {
        this.isList = isList;
        type = getSuperClassType(getClass());
        typeParameterClass = (Class<T>) type;

    }

    /**
     * 连接服务器失败时调用
     */
    public void onConnectError()
    {
        // dummy
    }

    /**
     * 请求开始时调用
     */
    public void onStart()
    {
        // dummy
    }

    /**
     * 请求结束时调用
     */
    public void onFinish()
    {
        // dummy
    }

    /**
     * 请求失败时调用
     * 
     * @param statusCode
     * @param message
     */
    public void onFailure(@NonNull int statusCode, @NonNull String message)
    {
        // dummy
    }

    /**
     * 请求成功返回时调用
     * 
     * @param result
     */
    public void onSuccess(@NonNull T result)
    {
        // dummy
    }

    /**
     * Intended for responses with isList set; it defaults to a no-op like the other callbacks.
     */
    public void onSuccessList(@NonNull List<T> list)
    {
        // dummy
    }
}
