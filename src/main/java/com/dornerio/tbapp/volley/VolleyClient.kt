package com.dornerio.tbapp.volley

/** The Volley client of one student: the API client with the id of the student it requests for. */
class VolleyClient(val userId: String?) : ApiClient()
