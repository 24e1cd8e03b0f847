/*
 * Wraps a UserApi as a suspending function value from PurchaseInfo to a result, forwarding each
 * call to its checkPayment endpoint.
 */
package com.norravo.common.ads.adapter.remote

import com.norravo.common.ads.adapter.remote.dto.PurchaseInfo
import kotlin.jvm.internal.FunctionReferenceImpl

// Reference for suspending checkPayment function in UserApi
private class CheckPaymentReference(receiver: UserApi) : FunctionReferenceImpl(
    2, receiver, UserApi::class.java, "checkPayment",
    "checkPayment(Lcom/norravo/common/ads/adapter/remote/dto/PurchaseInfo;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0
), suspend (PurchaseInfo) -> Any? {
    /**
     * Arity 2 above counts the coroutine Continuation that the JVM signature string lists after
     * PurchaseInfo.
     */
    override suspend fun invoke(info: PurchaseInfo): Any? = (receiver as UserApi).checkPayment(info)

}
