/*
 * Builds a merchant transfer request from the options, URL-encodes its fields into a query string,
 * hands it to the WeChat SDK as an open-business-view request, then reports the outcome. Every
 * path calls fail or success and then complete with the same result object.
 */
package uts.sdk.modules.DCloudUniRequestMerchantTransfer

import com.tencent.mm.opensdk.constants.Build
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.substring
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

val requestMerchantTransfer: (options: RequestMerchantTransferOptions) -> Unit = { options: RequestMerchantTransferOptions ->
    val appId = options.appId
    val api: IWXAPI = WXAPIFactory.createWXAPI(UTSAndroid.appContext, appId, false)
	val wxSdkVersion = api.getWXAppSupportAPI()
	if (wxSdkVersion >= Build.OPEN_BUSINESS_VIEW_SDK_INT) {
        val req = WXOpenBusinessView.Req()
        req.businessType = "requestMerchantTransfer"
        // Each present field is appended as name=value plus '&', so mchId A and package B alone
        // give mchId=A&package=B& before trimming.
        var query = ""
        query += "mchId=" + encodeParams(options.mchId) + '&'
		query += "package=" + encodeParams(options.`package`) + '&'
		if (appId != null) {
			query += "appId=" + encodeParams(options.appId) + '&'
		}
		if (options.openId != null) {
			query += "openId=" + encodeParams(options.openId) + '&'
		}
		if (options.subAppId != null) {
			query += "subAppId=" + encodeParams(options.subAppId) + '&'
		}
		if (options.subMchId != null) {
			query += "subMchId=" + encodeParams(options.subMchId) + '&'
		}
        // Drop the trailing '&'
        query = query.substring(0, query.length - 1)
        req.query = query
		// The callbacks run as soon as sendReq returns, based only on its boolean.
		if (api.sendReq(req)) {
			val result = RequestMerchantTransferGeneralCallbackResult("ok")
			options.success?.invoke(result)
			options.complete?.invoke(result)
		} else {
			val result = RequestMerchantTransferGeneralCallbackResult("fail")
			options.fail?.invoke(result)
			options.complete?.invoke(result)
		}
    } else {
        val result = RequestMerchantTransferGeneralCallbackResult("当前微信版本过低，请升级微信以使用该功能")
        options.fail?.invoke(result)
        options.complete?.invoke(result)
    }
}

/**
 * UTF-8 makes non-ASCII characters percent-escaped bytes.
 */
fun encodeParams(params: String?): String? {
    return URLEncoder.encode(params, StandardCharsets.UTF_8.toString())
}
