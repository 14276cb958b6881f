/*
 * Fetches a VAST ad document, validates it and follows wrapper chains down to a non-wrapper ad.
 * requestAd calls requestVast, which sends the request's query parameters with the user session
 * cookie to video/getAd.php; if the single ad is a wrapper, resolveWrapper loads each wrapper URL
 * through loadVastFromUrl and attaches the child to its parent wrapper. Both loaders parse with
 * one shared parser and then run validateDocument, so each document they return has version 2.0 or
 * 3.0 and exactly one ad. Most failures surface as VastException with a VAST error code and any
 * error URLs gathered.
 */
package jp.a.a.a.login.advert.task;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.solveren.error.ConnectionException;
import jp.solveren.http.ApiClient;
import jp.solveren.http.ApiConfig;
import jp.solveren.http.ApiException;
import jp.solveren.http.CookieHolder;
import jp.solveren.http.SessionHttpClient;
import jp.solveren.http.QueryParams;
import jp.a.a.a.login.BaseAdClient;
import jp.calnono.model.Creative;
import jp.calnono.model.InlineAd;
import jp.calnono.model.LinearAd;
import jp.calnono.model.UrlMacros;
import jp.calnono.model.VastAd;
import jp.calnono.model.VastDocument;
import jp.calnono.model.VastErrorCode;
import jp.calnono.model.VastParser;
import jp.calnono.model.VastWrapper;
import jp.zalrenix.codec.SessionCookies;

import org.xmlpull.v1.XmlPullParserException;

/**
 * バストクライアント
 */
public class VastClient extends BaseAdClient implements AdProvider {

    private final VastParser parser = new VastParser();

    public VastClient(final ApiConfig config) {
        super(config);
    }

    @Override
    protected ApiClient createHttpClient(final ApiConfig config) {
        return new SessionHttpClient(config, "Mozilla/5.0(ExampleAgent)", config.getTimeout());
    }

    @Override
    protected CookieHolder createClientAdapter(final ApiConfig config) {
        return createHttpClient(config);
    }

    /**
     * ドキュメント検証
     */
    private void validateDocument(VastDocument document) {
        // version check
        if (!(document.getVersion().equals("3.0") || document.getVersion().equals("2.0"))) {
            // Versions are compared exactly; a null version ends in NullPointerException here, not
            // a VastException.
            throw new VastException(VastErrorCode.VERSION_NOT_SUPPORTED);
        }
        // A null or empty ad list is a no-ad response, and a non-empty document error URL rides
        // along as the exception's details.
        if (document.isEmpty()) {
            String erroUrl = document.getErrorUrl();
            if (erroUrl != null && !erroUrl.isEmpty()) {
                List errorList = new ArrayList();
                errorList.add(erroUrl);
                throw new VastException(VastErrorCode.NO_ADVERTISEMENT_RESPONSE, errorList);
            } else {
                throw new VastException(VastErrorCode.NO_ADVERTISEMENT_RESPONSE);
            }
        }

        List<VastAd> ads = document.getAds();

        // With the empty check this leaves exactly one ad, so every get(0) on a validated document
        // is in range.
        if (ads.size() > 1) {
            throw new VastException(VastErrorCode.NOT_EXPECTING_ADVERTISEMENT_TYPE);
        }

        VastAd vastAd = ads.get(0);
        List errorList = new ArrayList();
        if (vastAd.hasInline()) {
            InlineAd inline = vastAd.getInline();
            String inlineErrorUrl = inline.getErrorUrl();
            if (inlineErrorUrl != null && !inlineErrorUrl.isEmpty()) {
                errorList.add(inlineErrorUrl);
            }

            // validate creatives
            LinearAd linearAd = null;
            // Keeps the last linear creative; non-linear ones leave the choice unchanged, so the
            // ad fails only when no creative is linear or the list is empty.
            for (Creative creative : (List<Creative>) inline.getCreatives()) {
                linearAd = (creative.isLinear()) ? creative.getLinearAd() : linearAd;
            }
            if (linearAd == null) {
                throw new VastException(VastErrorCode.DIFFERENT_LINEARITY, errorList);
            }

        } else if (!vastAd.hasWrapper()) { // wrapper && inline == null
            // validation error
            throw new VastException(VastErrorCode.VAST_SCHEMA_VALIDATOIN_ERROR);
        }

    }

    /**
     * Wrapper 解析
     *
     * @param parent 親ドキュメント
     * @param wrapperCount ラッパー数
     */
    private void resolveWrapper(VastDocument parent, int wrapperCount) {
        VastWrapper wrapper = ((VastAd) parent.getAds().get(0)).getWrapper();
        String url = wrapper.getUrl();
        // The child is validated on load, so it has exactly one ad; load failures here propagate
        // to the caller's catch.
        VastDocument child = loadVastFromUrl(url);
        VastAd childAd = (VastAd) child.getAds().get(0);

        // The parent gets its child only after any deeper chain resolves, so on failure its
        // wrapper keeps no document.
        if (childAd.hasWrapper()) {
            // Depth starts at 1 for the top document, so up to 16 wrapper documents are followed,
            // and a 16th that points to a 17th raises WRAPPER_LIMIT_REACHED.
            if (wrapperCount > 15) {
                // wrapper over 15
                throw new VastException(VastErrorCode.WRAPPER_LIMIT_REACHED);
            }
            try {
                // On a deeper failure the child's ad tag URI goes before the deeper error URLs, so
                // the list runs from outer to inner wrapper; without that URI the exception passes
                // on unchanged.
                resolveWrapper(child, wrapperCount + 1);
            } catch (VastException ex) {
                // add error url && register ad tag uri to errorUrl
                String adTagUri = ((VastAd) child.getAds().get(0)).getWrapper().getAdTagUri();
                if (adTagUri != null && !adTagUri.isEmpty()) {
                    List errorUrls = new ArrayList();
                    errorUrls.add(adTagUri);
                    if (ex.hasErrorDetails()) {
                        errorUrls.addAll(ex.getErrorDetails());
                    }
                    throw new VastException(ex.getErrorCode(), errorUrls);
                } else {
                    throw ex;
                }
            }
        }
        ((VastAd) parent.getAds().get(0)).getWrapper().setDocument(child);
    }

    /**
     * 広告リクエスト
     */
    @Override
    public AdResult requestAd(final AdRequest request, AdSlot observer) {
        VastDocument doc = requestVast(request);
        VastAd vastAd = (VastAd) doc.getAds().get(0);
        if (vastAd.hasWrapper()) {
            // Wrappers are filled in place, so the result's top document reaches each level
            // through getWrapper().getDocument().
            resolveWrapper(doc, 1);
        }
        return new LoadResult(observer, doc);
    }

    /**
     * ドキュメント参照
     */
    public VastDocument loadVastFromUrl(String adUrl) {
        VastDocument document;
        try {
            // Each [CACHEBUSTING] marker becomes one fresh 8-digit number, so repeated loads of
            // one URL differ.
            String cacheBustedUrl = UrlMacros.replaceCacheBusting(adUrl);
            String body = ((ApiClient) client).get(cacheBustedUrl);
            document = parser.parse(body);
        } catch (ApiException e) {
            // Only timeouts map to a VAST code; other API errors pass through unchanged.
            if (e.isTimeout()) {
                throw new VastException(VastErrorCode.TIMEOUT_OF_WRAPPER_URL, e);
            }
            throw e;
        } catch (XmlPullParserException e) {
            throw new VastException(VastErrorCode.XML_PARSING_ERROR, e);
        } catch (IOException e) {
            throw new ConnectionException();
        } catch (IllegalArgumentException e) {
            throw new VastException(VastErrorCode.VAST_SCHEMA_VALIDATOIN_ERROR, e);
        }
        validateDocument(document);
        return document;
    }

    /**
     * ドキュメント要求
     */
    public VastDocument requestVast(final AdRequest request) {
        QueryParams params = AdRequestParams.buildParams(request);
        // Base URL and path are joined by plain concatenation, so the base URL must end with its
        // own separator.
        String url = config.getRequestFactory().getBaseUrl() + "video/getAd.php";
        SessionCookies.addUserSessionCookie(client, config.getSession());

        VastDocument document;
        try {
            // ApiException is not caught here, so a timeout reaches the caller raw rather than as
            // TIMEOUT_OF_WRAPPER_URL.
            String body = ((ApiClient) client).getWithParams(url, params);
            document = parser.parse(body);
        } catch (XmlPullParserException e) {
            throw new VastException(VastErrorCode.XML_PARSING_ERROR, e);
        } catch (IOException e) {
            throw new ConnectionException();
        } catch (IllegalArgumentException e) {
            throw new VastException(VastErrorCode.VAST_SCHEMA_VALIDATOIN_ERROR, e);
        }
        validateDocument(document);
        return document;
    }
    
}
