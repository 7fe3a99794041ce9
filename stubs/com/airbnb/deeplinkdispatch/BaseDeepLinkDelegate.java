// Stand-in for DeepLinkDispatch's BaseDeepLinkDelegate (library not served; see DeepLink.java).
// Finds the activity registered for the calling activity's intent data and starts it, handing on
// the link's query parameters, the template's placeholder values and the two DeepLink extras.
package com.airbnb.deeplinkdispatch;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class BaseDeepLinkDelegate {
    private final List<? extends BaseRegistry> registries;

    public BaseDeepLinkDelegate(List<? extends BaseRegistry> registries) {
        this.registries = registries;
    }

    public BaseDeepLinkDelegate(BaseRegistry... registries) {
        this(Arrays.asList(registries));
    }

    public DeepLinkResult dispatchFrom(Activity activity) {
        if (activity == null) {
            throw new NullPointerException("activity == null");
        }
        Intent sourceIntent = activity.getIntent();
        Uri uri = sourceIntent != null ? sourceIntent.getData() : null;
        if (uri == null) {
            return new DeepLinkResult(false, null, "No Uri in given activity's intent.");
        }
        for (BaseRegistry registry : registries) {
            BaseRegistry.Entry entry = registry.idxMatch(uri);
            if (entry == null) continue;
            Map<String, String> params = entry.match(uri);
            Bundle extras = sourceIntent.getExtras() != null ? new Bundle(sourceIntent.getExtras()) : new Bundle();
            for (String name : uri.getQueryParameterNames()) {
                extras.putString(name, uri.getQueryParameter(name));
            }
            for (Map.Entry<String, String> param : params.entrySet()) {
                extras.putString(param.getKey(), param.getValue());
            }
            extras.putBoolean(DeepLink.IS_DEEP_LINK, true);
            extras.putString(DeepLink.URI, uri.toString());
            Intent intent = new Intent();
            // Each entry names an activity, and that activity is started directly. The library's
            // delegate also accepts entries that name a static method returning an Intent or
            // TaskStackBuilder, which this stub does not handle.
            intent.setClassName(activity, entry.getClassName());
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri);
            intent.putExtras(extras);
            if (activity.getCallingActivity() != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            }
            activity.startActivity(intent);
            return new DeepLinkResult(true, uri.toString(), null);
        }
        return new DeepLinkResult(false, uri.toString(), "No registered entity to handle deep link: " + uri);
    }
}
