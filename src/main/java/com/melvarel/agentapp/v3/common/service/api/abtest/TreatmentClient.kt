package com.melvarel.agentapp.v3.common.service.api.abtest

import com.melvarel.agentapp.v3.common.service.abtest.api.TreatmentApi

/**
 * The A/B test platform's API as AbTestModule creates it (Retrofit proxy on the platform host with
 * its API key).
 */
interface TreatmentClient : TreatmentApi
