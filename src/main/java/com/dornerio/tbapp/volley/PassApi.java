package com.dornerio.tbapp.volley;

/**
 * The Volley side of the student's passes. The test series repositories only create it: the
 * pass calls themselves go through the Retrofit pass repositories.
 */
public class PassApi extends ApiClient {
}
