/*
 * Launches a view intent for a main address, with a fallback address. The constructors take raw
 * strings or resource ids, which are resolved as soon as the object is built; the shorter forms
 * leave the fallback, source and campaign empty. open tries the main address and, if launching
 * throws, opens the fallback with a referrer parameter built from source and campaign.
 */
package com.cyvitec.HowtoTieaTie.latest;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

// Opens a URL, falling back to an alternative URL with referrer parameters
public class Url {
    private Context context;
    private String url = "";
    private String altUrl = "";
    private String source = "";
    private String campaign = "";

    /**
     * Values are stored as given; source must be non-null for the fallback path, since open calls
     * isEmpty on it.
     */
    public Url(Context context, String url, String altUrl, String source, String campaign) {
        this.context = context;
        this.url = url;
        this.altUrl = altUrl;
        this.source = source;
        this.campaign = campaign;
    }

    public Url(Context context, int url, int altUrl, int source, int campaign) {
        this.context = context;
        this.url = context.getString(url);
        this.altUrl = context.getString(altUrl);
        this.source = context.getString(source);
        this.campaign = context.getString(campaign);
    }

    public Url(Context context, int url, int altUrl, int source, String campaign) {
        this.context = context;
        this.url = context.getString(url);
        this.altUrl = context.getString(altUrl);
        this.source = context.getString(source);
        this.campaign = campaign;
    }

    public Url(Context context, int url) {
        this.context = context;
        this.url = context.getString(url);
    }

    public Url(Context context, int url, int altUrl) {
        this.context = context;
        this.url = context.getString(url);
        this.altUrl = context.getString(altUrl);
    }

    public void open() {
        // A null or empty main address makes open do nothing.
        if (url != null && !url.isEmpty()) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch(Exception e) {
                // The referrer is appended with &, so the fallback address must already have a
                // query. Source s and campaign c give &referrer=utm_source%3Ds%26utm_campaign%3Dc,
                // with = and & encoded so the referrer stays one parameter.
                String utm_params = "";
                if (!source.isEmpty())
                    utm_params = "&referrer=utm_source%3D" + source + "%26utm_campaign%3D" + campaign;
                // An exception from this second launch is not caught and reaches the caller.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(altUrl + utm_params)));
            }
        }
    }
}
