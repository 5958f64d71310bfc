package com.valsalio.mpaylib;

/**
 * A payment channel.
 */
public interface MPayAble {
    void pay(Object payParam, MPayListener listener);
}
