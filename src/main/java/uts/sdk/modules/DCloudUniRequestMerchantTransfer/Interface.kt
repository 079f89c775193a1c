/*
 * Carries a merchant transfer request: mchId and package are required, the other ids may stay
 * null, and three optional callbacks each receive a result holding only an errMsg string.
 */
package uts.sdk.modules.DCloudUniRequestMerchantTransfer

class RequestMerchantTransferOptions(
    val mchId: String,
    val `package`: String,
    val appId: String? = null,
    val openId: String? = null,
    val subAppId: String? = null,
    val subMchId: String? = null,
    val success: ((RequestMerchantTransferGeneralCallbackResult) -> Unit)? = null,
    val fail: ((RequestMerchantTransferGeneralCallbackResult) -> Unit)? = null,
    val complete: ((RequestMerchantTransferGeneralCallbackResult) -> Unit)? = null
)

class RequestMerchantTransferGeneralCallbackResult(val errMsg: String)
