/*
 * Builds the screen content for three kinds of web-view ad: a plain WebView ad, an MRAID ad tied
 * to a VAST ad's view state, and an overlay that adds a skip-button countdown and a privacy link.
 * Each function folds per-argument checks from t into a changed bit set, and skips its body only
 * when a mask test and t.w() allow it. Otherwise it lays out a box and caches helper objects in
 * slots read with t.y() and written with t.b0(). In the first two functions, one flag, created
 * from whether i1 is zero, goes to both the web-view content and the close action that back
 * presses call. Every function ends by storing a Restart object with all of its arguments on the
 * scope that t.r() returns, when there is one.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import A.N_2
import A.r_2
import A.s_2
import J.Z_2
import J.w_2
import J.x_2
import Z.q_2
import Z.z_2
import android.app.Activity
import android.webkit.WebView
import androidx.compose.ui.platform.P_2
import androidx.compose.ui.platform.t0_2
import com.moloco.sdk.internal.publisher.BackPressHandler
import com.moloco.sdk.service_locator.MediaServiceLocator
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdRenderer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.ViewRenderConfig
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidAdState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.OpenPrivacyLinkAction
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.PrivacyLinkContent
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.ToggleStateAction
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.CountdownState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdViewState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAd
import nb.t_2
import p.C1_2
import te.d0_2
import te.v_2

/**
 * Shows the WebView ad in a box with no extra overlay; i carries bits from the caller and is or-ed
 * into changed.
 */
fun WebViewAdContent(
    activity: Activity?,
    webView: WebView,
    i1: Int,
    onButtonRendered: fe.d_2,
    onClose: fe.a_2,
    adWebViewRenderer: AdWebViewRenderer,
    adRenderer: AdRenderer?,
    t: w_2,
    i: Int,
) {
    t.S(-1336318846)
    // Changed-argument bits used to decide whether the group can be skipped.
    val changed = i or (if (t.e(activity)) 4 else 2) or (if (t.e(webView)) 32 else 16) or
        (if (t.c(i1)) 256 else 128) or (if (t.e(onButtonRendered)) 2048 else 1024) or
        (if (t.e(onClose)) 16384 else 8192) or (if (t.e(adWebViewRenderer)) 131072 else 65536) or
        (if (t.e(adRenderer)) 1048576 else 524288)
    // Each argument adds one of two bits, the higher one when t reports a change. For example,
    // activity adds 4 when it changed and 2 when it did not, and webView adds 32 or 16.
    if ((0x92493 and changed) == 599186 && t.w()) {
        t.L()
    } else {
        val modifier = p.z_2.c(N_2.a(U.i_2.b), q_2.b, z_2.a)
        t.R(733328855)
        val measurePolicy = r_2.c(U.a_2.b, false, t)
        t.R(-1323940314)
        val density = t.i(P_2.e) as F0.b_2
        val layoutDirection = t.i(P_2.k) as F0.i_2
        val viewConfiguration = t.i(P_2.o) as t0_2
        val nodeFactory = o0.b_2.b
        val skippableUpdate = android.support.v4.media.session.b_2.c0(modifier)
        t.T()
        if (t.K) {
            t.j(nodeFactory)
        } else {
            t.d0()
        }
        t.x = false
        x_2.H(t, o0.b_2.e, measurePolicy)
        x_2.H(t, o0.b_2.d, density)
        x_2.H(t, o0.b_2.f, layoutDirection)
        t_2.r(0, skippableUpdate, t_2.g(t, viewConfiguration, o0.b_2.g, t), t, 2058660585)
        t.R(-2137368960)
        t.R(1609892771)
        val delayChanged = t.c(i1)
        var rememberedCanClose = t.y()
        val empty = J.i_2.a
        // The flag is rebuilt when i1 changes or when the slot still holds the empty marker
        // J.i_2.a, so a new i1 resets it. Its starting value is i1 == 0: true for 0 and false for
        // 5.
        if (delayChanged || rememberedCanClose === empty) {
            rememberedCanClose = v_2.c(i1 == 0)
            t.b0(rememberedCanClose)
        }
        val canClose = rememberedCanClose as d0_2
        t.p(false)
        t.R(1609900314)
        // If any of the seven inputs changes, including the canClose object itself, the factory is
        // rebuilt; otherwise the stored factory is reused.
        val contentChanged = t.e(adWebViewRenderer) or t.e(webView) or t.c(i1) or t.e(canClose) or
            t.e(onButtonRendered) or t.e(onClose) or t.e(adRenderer)
        var rememberedFactory = t.y()
        if (contentChanged || rememberedFactory === empty) {
            // The factory receives the same canClose object that CloseAdAction reads below.
            rememberedFactory = WebViewContainerFactory(
                adWebViewRenderer, webView, i1, canClose, onButtonRendered, adRenderer, onClose, 0
            )
            t.b0(rememberedFactory)
        }
        val webViewFactory = rememberedFactory as fe.d_2
        t.p(false)
        io.bidmachine.d0_2.d(webViewFactory, null, null, t, 0, 6)
        t.R(1609912856)
        val closeChanged = t.e(canClose) or t.e(onClose)
        var rememberedClose = t.y()
        if (closeChanged || rememberedClose === empty) {
            // Rebuilt only when canClose or onClose changes. The action goes to
            // BackPressHandler.handle, so back presses go through it.
            rememberedClose = CloseAdAction(canClose, onClose, 0)
            t.b0(rememberedClose)
        }
        val onBack = rememberedClose as fe.a_2
        t.p(false)
        BackPressHandler.handle(false, onBack, t, 0)
        // changed and 0xe keeps only activity's bits (2 or 4), which forwards whether activity
        // changed.
        af.d_2.c(activity, t, changed and 0xe)
        t.p(false)
        t.p(false)
        t.p(true)
        t.p(false)
        t.p(false)
    }
    // Runs after both the skip branch and the full branch, so the scope's d field is set either
    // way. The stored object holds every argument, including i.
    val scope = t.r()
    if (scope != null) {
        scope.d = WebViewAdContentRestart(
            activity, webView, i1, onButtonRendered, onClose, adWebViewRenderer, adRenderer, i
        )
    }
}

/**
 * Follows the same layout and close flow as WebViewAdContent. vastAd's view state drives qa.k_2.a,
 * and f3.f_2.f then receives the overlay and skip-button inputs.
 */
fun MraidVastAdContent(
    activity: Activity?,
    vastAd: VastAd?,
    webView: MraidAdState,
    i1: Int,
    onButtonRendered: fe.d_2,
    onClose: fe.a_2,
    adWebViewRenderer: AdWebViewRenderer,
    adRenderer: AdRenderer?,
    skipButtonWebViewRenderer: fe.b_2?,
    overlayContent: Q.d_2?,
    t: w_2,
    i: Int,
) {
    t.S(-476084514)
    val changed = i or (if (t.e(activity)) 4 else 2) or (if (t.e(vastAd)) 32 else 16) or
        (if (t.e(webView)) 256 else 128) or (if (t.c(i1)) 2048 else 1024) or
        (if (t.e(onClose)) 131072 else 65536) or (if (t.e(adWebViewRenderer)) 1048576 else 524288) or
        (if (t.e(adRenderer)) 8388608 else 4194304) or
        (if (t.e(skipButtonWebViewRenderer)) 67108864 else 33554432) or
        (if (t.e(overlayContent)) 536870912 else 268435456)
    if ((0x12492493 and changed) == 306783378 && t.w()) {
        t.L()
    } else {
        val background = p.z_2.c(N_2.a(U.i_2.b), q_2.b, z_2.a)
        val modifier = C1_2.d(background, false, G.t_2("MraidAdContainerScreen", 1))
        t.R(733328855)
        val measurePolicy = r_2.c(U.a_2.b, false, t)
        t.R(-1323940314)
        val density = t.i(P_2.e) as F0.b_2
        val layoutDirection = t.i(P_2.k) as F0.i_2
        val viewConfiguration = t.i(P_2.o) as t0_2
        val nodeFactory = o0.b_2.b
        val skippableUpdate = android.support.v4.media.session.b_2.c0(modifier)
        t.T()
        if (t.K) {
            t.j(nodeFactory)
        } else {
            t.d0()
        }
        t.x = false
        x_2.H(t, o0.b_2.e, measurePolicy)
        x_2.H(t, o0.b_2.d, density)
        x_2.H(t, o0.b_2.f, layoutDirection)
        t_2.r(0, skippableUpdate, t_2.g(t, viewConfiguration, o0.b_2.g, t), t, 2058660585)
        t.R(-2137368960)
        t.R(1204536538)
        val delayChanged = t.c(i1)
        var rememberedCanClose = t.y()
        val empty = J.i_2.a
        if (delayChanged || rememberedCanClose === empty) {
            rememberedCanClose = v_2.c(i1 == 0)
            t.b0(rememberedCanClose)
        }
        val canClose = rememberedCanClose as d0_2
        t.p(false)
        // vastAd must not be null here, because !! throws NullPointerException for null even
        // though the parameter type allows it. The resulting value is read and cast to AdViewState
        // twice, once for each of the next two calls.
        val adViewState = x_2.t(vastAd!!.viewState, t)
        // MraidWebViewContent is given canClose, so the MRAID content and the back-press action
        // read one shared flag.
        qa.k_2.a(
            adViewState.value as AdViewState,
            null,
            null,
            f3.f_2.q(
                t,
                1684775380,
                MraidWebViewContent(adWebViewRenderer, webView, i1, canClose, onButtonRendered, onClose, adRenderer)
            ),
            t,
            3072,
            6
        )
        // The flags are rearranged for this call. Masking with 0x70 keeps vastAd's 16 or 32.
        // Shifting right 18 and masking with 0x1c00 moves overlayContent's 268435456 or 536870912
        // down to 1024 or 2048. Shifting right 12 and masking with 0xe000 moves
        // skipButtonWebViewRenderer's 33554432 or 67108864 to 8192 or 16384.
        f3.f_2.f(
            vastAd,
            adViewState.value as AdViewState,
            overlayContent,
            skipButtonWebViewRenderer,
            t,
            (changed and 0x70) or 6 or ((changed shr 18) and 0x1c00) or ((changed shr 12) and 0xe000)
        )
        t.R(1204592495)
        val closeChanged = t.e(canClose) or t.e(onClose)
        var rememberedClose = t.y()
        if (closeChanged || rememberedClose === empty) {
            rememberedClose = CloseAdAction(canClose, onClose, 2)
            t.b0(rememberedClose)
        }
        val onBack = rememberedClose as fe.a_2
        t.p(false)
        BackPressHandler.handle(false, onBack, t, 0)
        af.d_2.c(activity, t, changed and 0xe)
        t.p(false)
        t.p(false)
        t.p(true)
        t.p(false)
        t.p(false)
    }
    val scope = t.r()
    if (scope != null) {
        scope.d = MraidVastAdContentRestart(
            activity, vastAd, webView, i1, onButtonRendered, onClose, adWebViewRenderer, adRenderer,
            skipButtonWebViewRenderer, overlayContent, i
        )
    }
}

/**
 * Lays out view in a box built from appliedModifier and contentState. The skip-button block is
 * added only when skipButtonWebViewRenderer is non-null, and the privacy link is always added.
 */
fun AdOverlayWithPrivacyLink(
    view: WebView,
    i1: Int,
    overlay: Z_2,
    onButtonRendered: fe.d_2,
    onClose: fe.a_2,
    modifier: U.k_2,
    contentState: Long,
    skipButtonWebViewRenderer: fe.b_2?,
    adRenderer: ViewRenderConfig,
    adState: Float,
    backdropEnabled: Boolean,
    t: w_2,
    i: Int,
) {
    t.S(-1592744116)
    val viewChanged = t.e(view)
    var backdropFlags = 4
    val changed = i or (if (viewChanged) 4 else 2) or (if (t.c(i1)) 32 else 16) or
        (if (t.e(onButtonRendered)) 2048 else 1024) or (if (t.e(onClose)) 16384 else 8192) or
        // 0x30000 is or-ed in without any check through t.
        0x30000 or (if (t.d(contentState)) 1048576 else 524288) or
        (if (t.e(skipButtonWebViewRenderer)) 8388608 else 4194304) or
        (if (t.e(adRenderer)) 67108864 else 33554432) or (if (t.b(adState)) 536870912 else 268435456)
    if (!t.f(backdropEnabled)) {
        backdropFlags = 2
    }
    val appliedModifier: U.k_2
    // backdropFlags stays 4 when t.f(backdropEnabled) is true and becomes 2 otherwise. Because 4
    // and 3 is 0, this skip test can pass only when t.f returned false.
    if ((changed and 0x12492493) == 306783378 && (backdropFlags and 3) == 2 && t.w()) {
        t.L()
        appliedModifier = modifier
    } else {
        t.N()
        val defaultModifier = U.i_2.b
        // The caller's modifier is kept only when bit 1 of i is set and t.v() is false. In every
        // other case U.i_2.b replaces it.
        if ((i and 1) != 0 && !t.v()) {
            t.L()
            appliedModifier = modifier
        } else {
            appliedModifier = defaultModifier
        }
        t.q()
        // contentState fills the position that the other two functions fill with q_2.b.
        val background = p.z_2.c(N_2.a(appliedModifier), contentState, z_2.a)
        t.R(733328855)
        val measurePolicy = r_2.c(U.a_2.b, false, t)
        t.R(-1323940314)
        val density = t.i(P_2.e) as F0.b_2
        val layoutDirection = t.i(P_2.k) as F0.i_2
        val viewConfiguration = t.i(P_2.o) as t0_2
        val nodeFactory = o0.b_2.b
        val skippableUpdate = android.support.v4.media.session.b_2.c0(background)
        t.T()
        if (t.K) {
            t.j(nodeFactory)
        } else {
            t.d0()
        }
        t.x = false
        x_2.H(t, o0.b_2.e, measurePolicy)
        x_2.H(t, o0.b_2.d, density)
        x_2.H(t, o0.b_2.f, layoutDirection)
        t_2.r(0, skippableUpdate, t_2.g(t, viewConfiguration, o0.b_2.g, t), t, 2058660585)
        t.R(-2137368960)
        val boxScope = s_2.a
        // The flags forward view's bits through 0xe. After a right shift of 18 and a 0x380 mask,
        // they also forward adRenderer's 33554432 or 67108864 as 128 or 256.
        bb.b_2.h(view, N_2.a(defaultModifier), adRenderer, t, (changed and 0xe) or 0x30 or ((changed shr 18) and 0x380))
        t.R(-1422949219)
        val empty = J.i_2.a
        if (skipButtonWebViewRenderer != null) {
            t.R(1485611125)
            val delayChanged = t.c(i1)
            var rememberedCountdown = t.y()
            if (delayChanged || rememberedCountdown === empty) {
                // Negative delays count down from zero.
                val seconds = if (i1 < 0) 0 else i1
                // The countdown is kept until i1 changes. For example, i1 = -3 gives seconds 0,
                // and i1 = 5 gives 5.
                rememberedCountdown = CountdownState(Qd.r_2(seconds))
                t.b0(rememberedCountdown)
            }
            val countdown = rememberedCountdown as CountdownState
            t.p(false)
            // overlay.value must hold a Boolean, or this cast throws ClassCastException.
            val overlayValue = overlay.value as Boolean
            t.R(1485623865)
            val overlayChanged = t.e(overlay)
            var rememberedToggle = t.y()
            // The toggle action wraps overlay and is rebuilt only when t reports overlay changed.
            if (overlayChanged || rememberedToggle === empty) {
                rememberedToggle = ToggleStateAction(overlay, 2)
                t.b0(rememberedToggle)
            }
            val onToggle = rememberedToggle as fe.a_2
            t.p(false)
            // Worked flags: backdropFlags 4 shifted left 24 gives 67108864, inside 0xe000000.
            // onClose's 8192 or 16384 shifted left 3 lands in 0x70000. onButtonRendered's 1024 or
            // 2048 shifted left 9 lands in 0x380000.
            af.l_2.i(
                countdown,
                overlayValue,
                onToggle,
                onClose,
                onButtonRendered,
                skipButtonWebViewRenderer,
                backdropEnabled,
                t,
                ((backdropFlags shl 24) and 0xe000000) or
                    (((changed shl 3) and 0x70000) or 0x186 or ((changed shl 9) and 0x380000))
            )
        }
        t.p(false)
        val privacyModifier = af.d_2.L(boxScope.a(defaultModifier, U.a_2.h), adState)
        t.R(-1806921710)
        val mediaService = MediaServiceLocator.mediaService()
        t.R(-763782202)
        // Rebuilt when t reports a change in mediaService or in the constant string; otherwise the
        // stored OpenPrivacyLinkAction is reused.
        val linkChanged = t.e(mediaService) or t.e("https://cdn.adsdk.example/privacy.html")
        var rememberedClick = t.y()
        if (linkChanged || rememberedClick === empty) {
            rememberedClick = OpenPrivacyLinkAction(mediaService, 1)
            t.b0(rememberedClick)
        }
        val onPrivacyClick = rememberedClick as fe.d_2
        t.p(false)
        val privacyLink = f3.f_2.q(t, -652534615, PrivacyLinkContent(privacyModifier, onPrivacyClick))
        t.p(false)
        // onButtonRendered's 1024 or 2048 shifted right 6 becomes 16 or 32 inside 0x70, with 6
        // or-ed in.
        privacyLink.invoke(boxScope, onButtonRendered, t, ((changed shr 6) and 0x70) or 6)
        t_2.t(t, false, false, true, false)
        t.p(false)
    }
    // The stored object receives appliedModifier rather than the incoming modifier, so a modifier
    // replaced above is what it holds.
    val scope = t.r()
    if (scope != null) {
        scope.d = AdOverlayWithPrivacyLinkRestart(
            view, i1, overlay, onButtonRendered, onClose, appliedModifier, contentState,
            skipButtonWebViewRenderer, adRenderer, adState, backdropEnabled, i
        )
    }
}

val defaultPaddingDp = 12f
