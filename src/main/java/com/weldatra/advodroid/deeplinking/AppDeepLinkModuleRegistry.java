package com.weldatra.advodroid.deeplinking;

import com.airbnb.deeplinkdispatch.BaseRegistry;
import com.airbnb.deeplinkdispatch.base.Utils;

/**
 * A registry of deeplinks.
 */
public final class AppDeepLinkModuleRegistry extends BaseRegistry {
    public AppDeepLinkModuleRegistry() {
        super(Utils.readMatchIndexFromStrings(new String[]{getModuleName()}), new String[0]);
    }

    /**
     * Encoded match data handed to the base registry: one line per @DeepLink uri of the app,
     * "uri template" TAB "target activity". An in-app route opens the main screen with its id and
     * path too (it reads them from the link); a channel's route opens the channel.
     */
    public static String getModuleName() {
        return "http://{host}/contents/comments\tcom.weldatra.advodroid.activity.CommentsWebViewActivity\n"
                + "https://{host}/contents/comments\tcom.weldatra.advodroid.activity.CommentsWebViewActivity\n"
                + "sc://assistant\tcom.weldatra.advodroid.assistant.AssistantContentActivity\n"
                + "sc://assistant/{tab}\tcom.weldatra.advodroid.assistant.AssistantContentActivity\n"
                + "sc://assistant_search\tcom.weldatra.advodroid.assistant.AssistantContentActivity\n"
                + "sc://resources\tcom.weldatra.advodroid.assistant.AssistantContentActivity\n"
                + "sc://service/{id}\tcom.weldatra.advodroid.assistant.AssistantContentActivity\n"
                + "sc://{route}\tcom.weldatra.advodroid.activity.MainActivity\n"
                + "sc://{route}/{route_id}\tcom.weldatra.advodroid.activity.MainActivity\n"
                + "sc://{route}/{route_id}/{route_path}\tcom.weldatra.advodroid.activity.MainActivity\n"
                + "sc://{route}/{route_id}/{route_path}/{route_subpath}\tcom.weldatra.advodroid.activity.MainActivity\n"
                + "sc://explore/{id}\tcom.weldatra.advodroid.channeldetails.ChannelFeedActivity\n"
                + "adv://feedItemDetail\tcom.weldatra.advodroid.shortcuts.ShortcutActivity\n"
                + "org_chart\tcom.weldatra.advodroid.userprofile.orgChart.OrgChartActivity\n"
                + "sc://profiles/{user_id}\tcom.weldatra.advodroid.userprofile.UserProfileActivity\n"
                + "https://app.example/assistant-explore\tcom.weldatra.advodroid.assistant.AssistantExploreActivity\n"
                + "exampleapp://journeywebview/?msgid={message_id}\tcom.weldatra.advodroid.journey.JourneyWebViewActivity\n"
                + "sc://discover\tcom.weldatra.advodroid.explore.DiscoverActivity\n";
    }
}
