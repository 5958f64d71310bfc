package com.valsalio.mrmoandroidlib.http.request;

/**
 * Base class of every reply model parsed with Gson.
 */
public class MModel {
}
