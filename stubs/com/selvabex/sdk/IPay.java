package com.selvabex.sdk;

/**
 * Stand-in for the aggregator framework's pay plug-in type, which the framework calls.
 */
public interface IPay {
    void pay(PayParams params);

    boolean isSupportMethod(String methodName);
}
