/*
 * Turns VAST ad XML text into a tree of ad objects. parse walks the top level and hands each Ad
 * element to parseAd, which takes either the InLine path or the Wrapper path. Each path descends
 * through its own Creative, Linear and VideoClicks handlers, and the InLine path also reads
 * MediaFile. Every handler shares the one XmlPullParser passed down, consumes events from it and
 * returns with the cursor on an event inside or at the end of its element, so the caller's loop
 * carries on from there. A bad number or duration throws out of parse, so one malformed attribute
 * aborts the whole document.
 */
package jp.calnono.model;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.Validate;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Reads a VAST XML string into a VastDocument using a pull parser. Each nested parse method is
 * entered on its element's START_TAG and loops until that element's own END_TAG, found by its
 * depth: Ad 2, InLine/Wrapper 3, Creative 5, Linear 6, VideoClicks 7. These depths must follow any
 * change in the expected nesting.
 */
public class VastParser {

    /**
     * Entered on the Ad START_TAG. The result carries the InLine and the Wrapper separately, and
     * both are null when neither child appears. A second InLine or Wrapper overwrites the first.
     */
    private VastAd parseAd(XmlPullParser parser) throws IOException, XmlPullParserException {
        VastWrapper wrapper = null;
        InlineAd inline = null;

        String id = parser.getAttributeValue(null, "id");

        // A missing or empty sequence attribute gives 0; a non-numeric value throws
        // NumberFormatException out of parse.
        String seq_str = parser.getAttributeValue(null, "sequence");
        int sequence = 0;
        if (seq_str != null && !seq_str.isEmpty()) {
            sequence = Integer.parseInt(seq_str);
        }

        int event;
        // getDepth on an END_TAG equals the depth of its START_TAG, so deeper end tags pass and
        // only the Ad's own end tag stops the loop. The END_DOCUMENT guard ends truncated input
        // with whatever has been collected so far.
        while((event = parser.next()) != XmlPullParser.END_DOCUMENT && !(event == XmlPullParser.END_TAG && parser.getDepth() == 2)) {
            if(event == XmlPullParser.START_TAG) {
                String name = parser.getName();
                if (name.equals("InLine")) {
                    // parseInLine returns on the InLine END_TAG, so this loop's next call moves
                    // beyond it.
                    inline = parseInLine(parser);
                } else if (name.equals("Wrapper")) {
                    wrapper = parseWrapper(parser);
                }
            }
        }

        return new VastAdImpl(inline, wrapper, id, sequence);
    }

    // 00:00:00 -> millisec
    private long parseDuration(String str) {
        // Accepts "H:M:S" or "H:M:S.f" and returns milliseconds; anything without exactly three
        // colon parts throws IllegalArgumentException with no message. Example: "00:01:02.250"
        // gives 0 + 60000 + 2000 + 250 = 62250. The digits after the dot are added as they stand.
        String[] splt = str.trim().split(":");
        if (splt.length != 3) {
            throw new IllegalArgumentException();
        }

        // The dot is escaped because split takes a regex; seconds without a dot leave a single
        // element, and no fraction is added.
        String[] third = splt[2].trim().split("\\.");

        long ret = 0;
        ret += Integer.parseInt(splt[0]) * 60 * 60 * 1000;
        ret += Integer.parseInt(splt[1]) * 60 * 1000;
        ret += Integer.parseInt(third[0]) * 1000;
        if (third.length == 2) {
            ret += Integer.parseInt(third[1]);
        }

        return ret;
    }

    /**
     * Children are matched by name at any depth under InLine, not only as direct children. Each
     * Creative subtree is consumed by parseInLineCreative, so names inside it are never seen here.
     * Fields that never appear stay null and lists stay empty.
     */
    private InlineAd parseInLine(XmlPullParser parser) throws IOException, XmlPullParserException {
        String adSystem = null;
        String adTitle = null;
        List<TypedUri> impressions = new ArrayList<>();
        List<Creative> creatives = new ArrayList<>();
        String description = null;
        String error = null;

        int event;
        while((event = parser.next()) != XmlPullParser.END_DOCUMENT && !(event == XmlPullParser.END_TAG && parser.getDepth() == 3)) {
            if(event == XmlPullParser.START_TAG) {
                String name = parser.getName();
                if(name.equals("AdSystem")) {
                    // next moves from the START_TAG to the text event, and getText returns that
                    // text untrimmed. The same two-step read is used for every text-valued element
                    // in this class.
                    parser.next();
                    adSystem = parser.getText();
                } else if(name.equals("AdTitle")) {
                    parser.next();
                    adTitle = parser.getText();
                } else if(name.equals("Description")) {
                    parser.next();
                    description = parser.getText();
                } else if (name.equals("Error")) {
                    parser.next();
                    error = parser.getText();
                }  else if(name.equals("Impression")) {
                    // Attributes belong to the START_TAG event, so the id is read before next
                    // moves the cursor to the text.
                    String id = parser.getAttributeValue(null, "id");
                    parser.next();
                    String u = parser.getText();
                    impressions.add(new TypedUri(id, u));
                } else if(name.equals("Creative")) {
                    creatives.add(parseInLineCreative(parser));
                }
            }
        }

        return new InlineAdData(adSystem, adTitle, impressions, creatives, description, error);
    }

    /**
     * Entered on the Creative START_TAG. A missing sequence gives 0, and linear stays null when
     * the Creative has no Linear child.
     */
    private Creative parseInLineCreative(XmlPullParser parser) throws IOException, XmlPullParserException {
        String adId = parser.getAttributeValue(null, "AdID");

        String seq_str = parser.getAttributeValue(null, "sequence");
        int sequence = 0;
        if (seq_str != null && !seq_str.isEmpty()) {
            sequence = Integer.parseInt(seq_str);
        }

        LinearAd linear = null;

        int event;
        while((event = parser.next()) != XmlPullParser.END_DOCUMENT && !(event == XmlPullParser.END_TAG && parser.getDepth() == 5)) {
            if(event == XmlPullParser.START_TAG) {
                String name = parser.getName();
                if(name.equals("Linear")) {
                    // Only Linear is built. The NonLinear and CompanionAds branches do nothing,
                    // and the loop keeps scanning their descendants until the Creative END_TAG.
                    linear = parseLinear(parser);
                } else if(name.equals("NonLinear")) {
                    // ignored
                } else if(name.equals("CompanionAds")) {
                    // ignored
                }
            }
        }

        return new InlineCreative(linear, adId, sequence);
    }

    /**
     * Duration stays 0 and clicks stays null when those children are absent. Tracking elements
     * become MediaFileData entries in events, and MediaFile elements become entries in
     * media_files.
     */
    private LinearAd parseLinear(XmlPullParser parser) throws IOException, XmlPullParserException {
        long duration = 0;
        List<MediaFile> events = new ArrayList<>();
        List<MediaSource> media_files = new ArrayList<>();
        TrackingSet clicks = null;

        int event;
        while((event = parser.next()) != XmlPullParser.END_DOCUMENT && !(event == XmlPullParser.END_TAG && parser.getDepth() == 6)) {
            if(event == XmlPullParser.START_TAG) {
                String name = parser.getName();
                if (name.equals("Duration")) {
                    parser.next();
                    duration = parseDuration(parser.getText());
                } else if (name.equals("Tracking")) {
                    TrackingEventType event_enum = TrackingEventType.fromValue(parser.getAttributeValue(null, "event"));
                    // Starting from "" means a non-progress tracker skips offset parsing and keeps
                    // -1 in both offset fields. A progress tracker with no offset attribute yields
                    // null and gets the same -1 pair.
                    String offset = "";
                    if (event_enum == TrackingEventType.PROGRESS) {
                        offset = parser.getAttributeValue(null, "offset");
                    }
                    parser.next();
                    String uri_str = parser.getText();
                    long offset_long = -1;
                    int offset_int = -1;
                    // A "%" selects the percentage field, otherwise the value is parsed as a
                    // duration. "25%" is trimmed and its last character dropped, giving offset_int
                    // 25 and offset_long -1. "00:00:05" gives offset_long 5000 and offset_int -1.
                    if (offset != null && !offset.isEmpty()) {
                        if (offset.contains("%")) {
                            offset_int = Integer.parseInt(offset.trim().substring(0, offset.trim().length()-1));
                        } else {
                            offset_long = parseDuration(offset);
                        }
                    }

                    events.add(new MediaFileData(event_enum, uri_str, offset_long, offset_int));
                } else if(name.equals("VideoClicks")) {
                   clicks = parseVideoClicks(parser);
                } else if(name.equals("MediaFile")) {
                   // parseMediaFile returns on the text event. The MediaFile END_TAG then comes
                   // back to this loop deeper than Linear, so the loop does not stop.
                   media_files.add(parseMediaFile(parser));
                }
            }
        }

        return new LinearAdData(duration, media_files, clicks, events);
    }

    /**
     * ClickThrough keeps the last value seen; ClickTracking values accumulate in document order.
     */
    private TrackingSet parseVideoClicks(XmlPullParser parser) throws IOException, XmlPullParserException {
        String click_through = null;
        List<String> click_tracking = new ArrayList<>();

        int event;
        while((event = parser.next()) != XmlPullParser.END_DOCUMENT && !(event == XmlPullParser.END_TAG && parser.getDepth() == 7)) {
            if(event == XmlPullParser.START_TAG) {
                String name = parser.getName();
                if(name.equals("ClickThrough")) {
                    parser.next();
                    click_through = parser.getText();
                } else if(name.equals("ClickTracking")) {
                    parser.next();
                    click_tracking.add(parser.getText());
                }
            }
        }

        return new TrackingSetData(click_through, click_tracking);
    }

    /**
     * Absent width and height give 0, while absent bitrate, minBitrate and maxBitrate give -1.
     * scalable and maintainAspectRatio are true only for the exact lowercase "true", so "TRUE" or
     * "1" yields false.
     */
    private MediaSource parseMediaFile(XmlPullParser parser) throws IOException, XmlPullParserException {
        DeliveryType delivery = DeliveryType.fromValue(parser.getAttributeValue(null, "delivery"));
        MediaType type = MediaType.fromMimeType(parser.getAttributeValue(null, "type"));

        String width_str = parser.getAttributeValue(null, "width");
        int width = 0;
        if (width_str != null && !width_str.isEmpty()) {
            width = Integer.parseInt(width_str);
        }

        String height_str = parser.getAttributeValue(null, "height");
        int height = 0;
        if (height_str != null && !height_str.isEmpty()) {
            height = Integer.parseInt(height_str);
        }

        String codec = parser.getAttributeValue(null, "codec");

        String bitrate_str = parser.getAttributeValue(null, "bitrate");
        int bitrate = -1;
        if (bitrate_str != null && !bitrate_str.isEmpty()) {
            bitrate = Integer.parseInt(bitrate_str);
        }

        String min_bitrate_str = parser.getAttributeValue(null, "minBitrate");
        int min_bitrate = -1;
        if (min_bitrate_str != null && !min_bitrate_str.isEmpty()) {
            min_bitrate = Integer.parseInt(min_bitrate_str);
        }

        String max_bitrate_str = parser.getAttributeValue(null, "maxBitrate");
        int max_bitrate = -1;
        if (max_bitrate_str != null && !max_bitrate_str.isEmpty()) {
            max_bitrate = Integer.parseInt(max_bitrate_str);
        }

        String scalable_str = parser.getAttributeValue(null, "scalable");
        boolean scalable = false;
        if (scalable_str != null && !scalable_str.isEmpty() && scalable_str.equals("true")) {
            scalable = true;
        }

        String maintain_str = parser.getAttributeValue(null, "maintainAspectRatio");
        boolean maintain = false;
        if (maintain_str != null && !maintain_str.isEmpty() && maintain_str.equals("true")) {
            maintain = true;
        }

        String apiFramework = parser.getAttributeValue(null, "apiFramework");

        // The element text after the attributes is the asset URI. This handler returns on that
        // text event, not on its END_TAG.
        parser.next();
        String asset_uri = parser.getText();

        return new MediaSourceData(asset_uri, delivery, type, width, height, codec, bitrate, min_bitrate, max_bitrate, scalable, maintain, apiFramework);
    }

    /**
     * Same walk as parseInLine, but it collects VASTAdTagURI instead of AdTitle and Description,
     * and it hands each Creative to the wrapper-specific handlers.
     */
    private VastWrapper parseWrapper(XmlPullParser parser) throws IOException, XmlPullParserException {
        String adSystem = null;
        String adTagUri = null;
        String error = null;
        List<TypedUri> impressions = new ArrayList<>();
        List<AdSetResult> creatives = new ArrayList<>();

        int event;
        while((event = parser.next()) != XmlPullParser.END_DOCUMENT && !(event == XmlPullParser.END_TAG && parser.getDepth() == 3)) {
            if(event == XmlPullParser.START_TAG) {
                String name = parser.getName();
                if(name.equals("AdSystem")) {
                    parser.next();
                    adSystem = parser.getText();
                } else if(name.equals("VASTAdTagURI")) {
                    parser.next();
                    adTagUri = parser.getText();
                } else if(name.equals("Error")) {
                    parser.next();
                    error = parser.getText();
                } else if(name.equals("Impression")) {
                    String id = parser.getAttributeValue(null, "id");
                    parser.next();
                    String u = parser.getText();
                    impressions.add(new TypedUri(id, u));
                } else if(name.equals("Creative")) {
                    creatives.add(parseWrapperCreative(parser));
                }
            }
        }

        return new WrapperImpl(adSystem, adTagUri, impressions, creatives, error);
    }

    /**
     * Mirrors parseInLineCreative but builds an AdSet; linear stays null when there is no
     * Linear child.
     */
    private AdSetResult parseWrapperCreative(XmlPullParser parser) throws IOException, XmlPullParserException {
        String adId = parser.getAttributeValue(null, "AdID");

        String seq_str = parser.getAttributeValue(null, "sequence");
        int sequence = 0;
        if (seq_str != null && !seq_str.isEmpty()) {
            sequence = Integer.parseInt(seq_str);
        }

        AdSet linear = null;

        int event;
        while((event = parser.next()) != XmlPullParser.END_DOCUMENT && !(event == XmlPullParser.END_TAG && parser.getDepth() == 5)) {
            if(event == XmlPullParser.START_TAG) {
                String name = parser.getName();
                if(name.equals("Linear")) {
                    linear = parseWrapperLinear(parser);
                } else if(name.equals("NonLinear")) {
                    // ignored
                } else if(name.equals("CompanionAds")) {
                    // ignored
                }
            }
        }

        return new WrapperCreativeImpl(linear, adId, sequence);
    }

    /**
     * Wrapper Linear elements are read only for Tracking and VideoClicks; Duration and MediaFile
     * children are passed over. The offset handling copies parseLinear's, so a change to one
     * should be made in both.
     */
    private AdSet parseWrapperLinear(XmlPullParser parser) throws IOException, XmlPullParserException {
        List<MediaFile> events = new ArrayList<>();
        AdList clicks = null;

        int event;
        while((event = parser.next()) != XmlPullParser.END_DOCUMENT && !(event == XmlPullParser.END_TAG && parser.getDepth() == 6)) {
            if(event == XmlPullParser.START_TAG) {
                String name = parser.getName();
                if (name.equals("Tracking")) {
                    TrackingEventType event_enum = TrackingEventType.fromValue(parser.getAttributeValue(null, "event"));
                    String offset = "";
                    if (event_enum == TrackingEventType.PROGRESS) {
                        offset = parser.getAttributeValue(null, "offset");
                    }
                    parser.next();
                    String uri_str = parser.getText();
                    long offset_long = -1;
                    int offset_int = -1;
                    if (offset != null && !offset.isEmpty()) {
                        if (offset.contains("%")) {
                            offset_int = Integer.parseInt(offset.trim().substring(0, offset.trim().length()-1));
                        } else {
                            offset_long = parseDuration(offset);
                        }
                    }

                    events.add(new MediaFileData(event_enum, uri_str, offset_long, offset_int));
                } else if(name.equals("VideoClicks")) {
                    clicks = parseWrapperVideoClicks(parser);
                }
            }
        }

        return new AdSetImpl(clicks, events);
    }

    /**
     * Only ClickTracking values are kept; a ClickThrough element here is read past.
     */
    private AdList parseWrapperVideoClicks(XmlPullParser parser) throws IOException, XmlPullParserException {
        List<String> click_tracking = new ArrayList<>();

        int event;
        while((event = parser.next()) != XmlPullParser.END_DOCUMENT && !(event == XmlPullParser.END_TAG && parser.getDepth() == 7)) {
            if(event == XmlPullParser.START_TAG) {
                String name = parser.getName();
                if(name.equals("ClickTracking")) {
                    parser.next();
                    click_tracking.add(parser.getText());
                }
            }
        }

        return new AdListImpl(click_tracking);
    }

    /**
     * Validate throws IllegalArgumentException for null or empty content before any parsing
     * starts. Each call creates its own factory and parser, so no parser state carries from one
     * call to the next.
     */
    public VastDocument parse(String content) throws IOException, XmlPullParserException {
        Validate.notNull((Object) content);
        Validate.notEmpty(content);

        String version = null;
        String error = null;
        List<VastAd> ads = new ArrayList<>();

        // newInstance locates a pull parser implementation at runtime and throws
        // XmlPullParserException if none can be created.
        XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
        XmlPullParser parser = parserFactory.newPullParser();
        parser.setInput(new StringReader(content));

        int event;
        while((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
            if(event == XmlPullParser.START_TAG) {
                if(parser.getDepth() == 1 && parser.getName().equals("VAST")) {
                    version = parser.getAttributeValue(null, "version");
                } else if (parser.getDepth() == 2 && parser.getName().equals("Error")) {
                    parser.next();
                    error = parser.getText();
                } else if(parser.getDepth() == 2 && parser.getName().equals("Ad")) {
                    // parseAd returns on </Ad>; this loop's next() then moves past it.
                    ads.add(parseAd(parser));
                }
            }
        }

        // version and error stay null when the root has no version attribute or no top-level
        // Error, and ads is empty when no Ad appears.
        return new VastDocumentImpl(ads, version, error);
    }
}
