/*
 * Wraps a UserApi as a suspending function value from PurchaseInfo to a result, forwarding each
 * call to its checkPaymentIAP.
 */
package com.norravo.common.ads.adapter.remote

import com.norravo.common.ads.adapter.remote.dto.PurchaseInfo
import kotlin.jvm.internal.FunctionReferenceImpl

// Reference for IAP payment check
private class CheckPaymentIapReference(receiver: UserApi) : FunctionReferenceImpl(
    2, receiver, UserApi::class.java, "checkPaymentIAP",
    "checkPaymentIAP(Lcom/norravo/common/ads/adapter/remote/dto/PurchaseInfo;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0
), suspend (PurchaseInfo) -> Any? {
    /**
     * The cast cannot fail, since the constructor only accepts a UserApi receiver.
     */
    override suspend fun invoke(info: PurchaseInfo): Any? =
        (receiver as UserApi).checkPaymentIAP(info)

}
