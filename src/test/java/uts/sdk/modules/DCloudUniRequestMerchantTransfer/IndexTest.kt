// The WeChat app is a stand-in here: an installed com.tencent.mm and a cursor on its provider.
package uts.sdk.modules.DCloudUniRequestMerchantTransfer

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Bundle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.BaseCursor

@RunWith(RobolectricTestRunner::class)
class IndexTest {
    @Test
    fun requestMerchantTransfer() {
        val app = RuntimeEnvironment.getApplication()
        // Collects the selection arguments of each query the cursor receives.
        val sent = mutableListOf<Array<String?>>()
        // Queries on this provider URI get this cursor, whose setQuery records the arguments.
        shadowOf(app.contentResolver).setCursor(Uri.parse("content://com.tencent.mm.sdk.comm.provider/openBusinessView"), object : BaseCursor() {
            override fun setQuery(uri: Uri, p: Array<String>?, s: String?, args: Array<String?>?, o: String?) { sent.add(args!!) }
            override fun close() {}
        })
        val calls = mutableListOf<String>()
        // Runs the same call once per version level, installing the package with that level in its
        // metadata first.
        for (level in listOf(620889343, 620889344)) {
            shadowOf(app.packageManager).installPackage(PackageInfo().apply {
                packageName = "com.tencent.mm"
                applicationInfo = ApplicationInfo().apply { metaData = Bundle().apply { putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", level) } }
            })
            requestMerchantTransfer(RequestMerchantTransferOptions("m 1", "p&2", openId = "o", subAppId = "s", subMchId = "t",
                success = { calls.add(it.errMsg) }, fail = { calls.add("fail " + it.errMsg) }, complete = { calls.add("complete") }))
        }
        // Complete follows each outcome: the lower level reaches fail with the upgrade message,
        // the higher success with ok.
        assertEquals(listOf("fail 当前微信版本过低，请升级微信以使用该功能", "complete", "ok", "complete"), calls)
        // single() proves one query was made, by the accepted call; elements 1 and 2 are the
        // action name and form-encoded fields, with space as +, & as %26 and null appId omitted.
        assertEquals(listOf("requestMerchantTransfer", "mchId=m+1&package=p%262&openId=o&subAppId=s&subMchId=t"), sent.single().slice(1..2))
    }
}
