/*
 * Turns a layout description into a ViewNode tree. parse converts its input with DRUtil.parseJson
 * and creates a root node named "root" of type DRViewRoot, then calls parseView on the result.
 * parseView recurses through lists and maps: each map becomes a node whose keys set its type,
 * name, grouped flag, content, format, nested views, named styles and events. Every other key goes
 * to applyProperty, which fills ViewStyle fields and for some keys writes application-wide
 * settings. A node is attached to its parent only if its type string was recognized.
 */
package com.sellevo.dr.view.assist;

import android.graphics.Color;

import com.sellevo.dr.cache.ConfigStore;
import com.sellevo.dr.config.Config;
import com.sellevo.dr.store.DRUtil;
import com.sellevo.dr.store.LayoutBounds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public final class ViewParser
{

    /**
     * A list is flattened into siblings under the same parent, so [[a],[b]] yields two children. A
     * map becomes one node. Any other value, such as a string or number, is ignored.
     */
    private void parseView(ViewNode superView, Object dataObject)
    {
        if (dataObject instanceof ArrayList)
        {
            ArrayList views = (ArrayList)dataObject;
            for (int i = 0; i < views.size(); i++)
            {
                parseView(superView, views.get(i));
            }
            return;
        }
        // The node is created before the Map check, so for non-map input it is discarded without
        // being attached.
        ViewNode view = new ViewNode();

        Map viewDic = null;
        if (dataObject instanceof Map)
        {
            viewDic = (Map)dataObject;
        }
        else
        {
            return;
        }

        Iterator iter = viewDic.keySet().iterator();
        while (iter.hasNext())
        {
            // Keys must be Strings, otherwise a ClassCastException is thrown. Each key is handled
            // once, in the map's iteration order.
            String key = ((String)iter.next());
            Object value = viewDic.get(key);

            // Type strings are matched case-sensitively. Any unlisted value, for example "button",
            // leaves DRViewUnknow, which makes the check at the end drop this node together with
            // any children parsed into it.
            if (key.equals("type"))
            {
                // A null type value throws NullPointerException here.
                String viewTypeString = (value.toString());
                ViewType viewType = ViewType.DRViewUnknow;
                if (viewTypeString.equals("view")){
                    viewType = ViewType.DRViewSimple;
                }else if (viewTypeString.equals("text")){
                    viewType = ViewType.DRViewText;
                }else if (viewTypeString.equals("image")){
                    viewType = ViewType.DRViewImage;
                }else if (viewTypeString.equals("animation")){
                    viewType = ViewType.DRViewAnimation;
                }else if (viewTypeString.equals("media")){
                    viewType = ViewType.DRViewMedia;
                }else if (viewTypeString.equals("html")){
                    viewType = ViewType.DRViewHtml;
                }else if (viewTypeString.equals("table")){
                    viewType = ViewType.DRViewTable;
                }else if (viewTypeString.equals("section")){
                    viewType = ViewType.DRViewSection;
                }else if (viewTypeString.equals("cell")){
                    viewType = ViewType.DRViewCell;
                }else if (viewTypeString.equals("inter")){
                    viewType = ViewType.DRViewInterstitial;
                }else if (viewTypeString.equals("textfield")){
                    viewType = ViewType.DREditText;
                }

                view.setViewType(viewType);
            }

            else if (key.equals("name"))
            {
                view.setName(value.toString());
            }
            else
            if (key.equals("grouped"))
            {
                // Only the exact string "true" gives true; "TRUE", "1" or a missing value all give
                // false.
                view.setGrouped( (value.toString().equals("true")) ? true : false);
            }
            else
            if (key.equals("content"))
            {
                // Content is stored as whatever object the parsed input held, without conversion.
                view.setContent(value);
            }
            else
            if (key.equals("format"))
            {
                view.setFormat( (value.toString()));
            }
            else
            if (key.equals("view"))
            {
            	// Nested views are parsed with this node as their parent. This happens before the
            	// type check at the end, so children of a node that is later dropped are lost with
            	// it.
            	parseView(view, value);
            }
            else
            if (key.equals("style"))
            {
                // The style value maps a style name to a property map. Each property map is
                // applied to a fresh ViewStyle through applyProperty, and the result is stored
                // under its name; a repeated name is ignored by addStyle.
                Map styles = (Map)value;

                Iterator iter2 = styles.keySet().iterator();
                while (iter2.hasNext())
                {
                    String styleName = ((String)iter2.next());
                    // Each style entry must itself be a Map, otherwise a ClassCastException is
                    // thrown.
                    Map styleDic = (Map)styles.get(styleName);
                    ViewStyle style = new ViewStyle();

                    Iterator iter3 = styleDic.keySet().iterator();
                    while (iter3.hasNext())
                    {
                        String styleKey = ((String)iter3.next());
                        Object styleValue = styleDic.get(styleKey);
                        applyProperty(style,styleKey,styleValue);
                    }

                    view.addStyle(style,styleName);
                }
            }
            else
            if (key.equals("event"))
            {
                // Each event name maps to a list of action descriptors. Each descriptor has the
                // form [name, optional options map, args...].
                Map events = (Map)value;

                Iterator iter2 = events.keySet().iterator();
                while (iter2.hasNext())
                {
                    String eventName = ((String)iter2.next());
                    ArrayList actionDescs = (ArrayList)events.get(eventName);
                    ArrayList actions = new ArrayList();

                    for (int i = 0; i < actionDescs.size(); i++)
                    {
                        ActionItem item = null;

                        ArrayList actionDesc = (ArrayList)actionDescs.get(i);
                        // Descriptors with fewer than two elements are skipped, so ["close"] with
                        // no second element is dropped entirely.
                        if (actionDesc.size() < 2)
                            continue;

                        item = new ActionItem();
                        int startIdx = 1;

                        String name = (String)actionDesc.get(0);
                        item.setName(name);

                        // A map in second place is taken as options, and args start at index 2.
                        // Otherwise args start at index 1. Example: ["open", {"a":1}, "x"] gives
                        // args ["x"]. ["open", "x", "y"] gives args ["x", "y"].
                        Object obj = actionDesc.get(1);
                        if (obj instanceof Map)
                        {
                            Map options = (Map)obj;
                            item.setOptions(options);
                            startIdx ++;
                        }

                        // Descriptors shorter than two were skipped above, so here size is at
                        // least 2 and args come from DRUtil.copyFrom starting at index 1 or 2.
                        if (actionDesc.size() > 0)
                        {

                            ArrayList args = DRUtil.copyFrom(actionDesc, startIdx);

                            item.setArgs(args);
                        }
                        else
                        {
                            item.setArgs(null);
                        }
                        if(item != null){
                            actions.add(item);
                        }

                        // addEvent runs after every action, but only the first call stores
                        // anything. Because it stores the same actions list object that this loop
                        // keeps appending to, the stored list still ends up holding every valid
                        // action. If every descriptor is too short, no event is stored.
                        if (actions.size() > 0)
                        {
                            view.addEvent(actions,eventName);

                        }
                    }

                }
            }
            else
            {
                // Unrecognized keys are applied to the node itself as a ViewStyle, so frame,
                // background, border and similar keys land directly on the node.
                applyProperty(view,key,value);
            }
        }
        // Only nodes with a recognized type are attached; the root passed in from parse receives
        // the top-level nodes.
        if(view.getViewType()!= ViewType.DRViewUnknow){
            superView.addChild(view);
        }
    }

    /**
     * Applies only the font keys and "color" to a style. It returns true when the key is one of
     * these and false for any other key, leaving the style unchanged.
     */
    private static boolean applyStyleProperty(ViewStyle style, String key,
                                              Object value)
    {
        if (key.equals("font-family"))
        {
            style.setFontFamily( (String)value);
        }
        else if (key.equals("font-size"))
        {
            // The value must be a String holding an integer. An Integer object throws
            // ClassCastException, and "12.5" throws NumberFormatException.
            int size = Integer.parseInt((String)value);
            style.setFontSize(size);

        }
        else if (key.equals("single-line"))
        {
            style.setSingleLine(Boolean.parseBoolean(value.toString()));
        }
        else
        if (key.equals("font-style"))
        {
            FontStyleSpec fontStyle = new FontStyleSpec();
            Map fontStyleDic = (Map) value;
            if(fontStyleDic.get("style") != null){
                // The style entry is parsed as a decimal integer string; for example "10" gives
                // 10.
                fontStyle.setStyle(Integer.parseInt((String)(fontStyleDic.get("style"))));
            }
            if(fontStyleDic.get("delete-color") != null){
                fontStyle.setDeleteColor(Color.parseColor((String)(fontStyleDic.get("delete-color"))));
            }
            if(fontStyleDic.get("under-color") != null){
                fontStyle.setUnderColor(Color.parseColor((String)(fontStyleDic.get("under-color"))));
            }
            if(fontStyleDic.get("linewidth") != null){
                Object linewidthObject = fontStyleDic.get("linewidth");
                float linewidth = 0.0f;
                // Numeric Double, Float or Integer values are converted directly, for example 1.5
                // gives 1.5f. Any other object is cast to String and parsed, so "2" gives 2.0f,
                // while a Long throws ClassCastException.
                if(linewidthObject instanceof Double || linewidthObject instanceof Float || linewidthObject instanceof Integer)
                    linewidth = ((Number)linewidthObject).floatValue();
                else
                    linewidth = Float.parseFloat((String)linewidthObject);
                fontStyle.setLineWidth(linewidth);
            }
            style.setFontStyle(fontStyle);
        }
        else
        if (key.equals("color"))
        {
            // Color.parseColor returns an int ARGB value that is widened to long with its sign.
            // For example "#FF0000" gives int 0xFFFF0000, which is -65536, and the long keeps
            // -65536.
            long color = Color.parseColor((String)value);
            style.setColor(color);
        }
        else
        {
            return false;
        }
        return true;
    }

    /**
     * Uses the same rule as the inline event parsing: it returns null for fewer than two elements,
     * treats a Map in position 1 as options, and takes args from index 2 in that case or from
     * index 1 otherwise.
     */
    private static ActionItem parseAction(ArrayList actionDesc)
    {
        ActionItem action = null;

        if (actionDesc.size() < 2)
            return action;

        action = new ActionItem();
        int startIdx = 1;

        String name = (String)actionDesc.get(0);
        action.setName(name);

        Object obj = actionDesc.get(1);
        if (obj instanceof Map)
        {
            Map options = (Map)obj;
            action.setOptions(options);
            startIdx ++;
        }

        if (actionDesc.size() > 0)
        {

            ArrayList args = DRUtil.copyFrom(actionDesc, startIdx);

            action.setArgs(args);
        }
        else
        {
            action.setArgs(null);
        }

        return action;
    }

    /**
     * Expects "width,color". For example "2,#000000" gives width 2 and black. Any other token
     * count returns null, and a non-integer width throws NumberFormatException.
     */
    private static Border parseBorder(String typeStr) {
        Border border =  null;
        String[] arr = DRUtil.tokenize(typeStr, ",");
        if (arr.length != 2) {
            return border;
        }

        border = new Border();
        border.setWidth(Integer.parseInt(arr[0]));
        border.setColor(Color.parseColor(arr[1]));

        return border;

    }

    /**
     * Every value is cast to String, so a numeric JSON value throws ClassCastException. A single
     * TextureParams instance collects the texture keys and is passed to addTexture on every
     * iteration, including for keys such as color and image.
     */
    private static Background parseBackground(Object obj) {
        Background back = new Background();

        Map map = (Map) obj;
        TextureParams texture = new TextureParams();

        Iterator iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            String value = (String) map.get(key);

            if (key.equals("color")) {
                back.setColor(Color.parseColor(value));
            } else if (key.equals("image")) {
                back.setImage(value);
            } else if (key.equals("saturation")) {
                back.setSaturation(Integer.parseInt(value));
            } else if (key.equals("type")) {
                TextureType type = TextureType.DRTextureSimple;

                if (value.equals("x")) {
                    type = TextureType.DRTextureHorizontal;
                } else if (value.equals("y")) {
                    type = TextureType.DRTextureVertical;
                } else if (value.equals("xy")) {
                    type = TextureType.DRTextureFull;
                } else if (value.equals("z")) {
                    type = TextureType.DRTextureLoop;
                }
                texture.type = type;
            } else if (key.equals("x1")) {
                texture.x1 = Float.parseFloat(value);
            } else if (key.equals("y1")) {
                texture.y1 = Float.parseFloat(value);
            } else if (key.equals("x2")) {
                texture.x2 = Float.parseFloat(value);
            }
            else if (key.equals("y2")) {
                texture.y2 = Float.parseFloat(value);
            }
            back.addTexture( texture);
        }

        return back;

    }

    /**
     * Builds one ViewStyle for each entry of a name-to-properties map and adds it to the view; a
     * repeated name keeps the first style.
     */
    private static void parseStyles(ViewNode view, Object obj) {
        Map map = (Map) obj;

        Iterator iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            String styleName = (String) iterator.next();
            Map styleMap = (Map) map.get(styleName);

            ViewStyle style = new ViewStyle();

            Iterator it = styleMap.keySet().iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                Object obj1 = styleMap.get(key);
                applyProperty(style,key,obj1);
            }
            view.addStyle(style,styleName);
        }
    }

    /**
     * Sets one property on the style and always returns true, including for keys it does not
     * recognize, which are ignored. The keys imagetime, reporttime and spacetime do not touch the
     * style: they write Config static fields or persist a value through ConfigStore, so they
     * affect the whole application and the last value parsed wins.
     */
    private static boolean applyProperty(ViewStyle style,String key,Object value){
        if (key.equals("background")) {
            Background back = new Background();

            Map map = (Map) value;
            TextureParams texture = new  TextureParams();

            // Background values follow the same rules as parseBackground: every value must be a
            // String, and the shared TextureParams instance is passed to addTexture on each key.
            Iterator iterator = map.keySet().iterator();
            while (iterator.hasNext()) {
                String key1 = (String) iterator.next();
                String value1 = (String) map.get(key1);

                if (key1.equals("color")) {
                    back.setColor(Color.parseColor(value1));
                } else if (key1.equals("image")) {
                    back.setImage(value1);
                } else if (key1.equals("saturation")) {
                    back.setSaturation(Integer.parseInt(value1));
                } else if (key1.equals("type")) {
                    TextureType type = TextureType.DRTextureSimple;

                    if (value1.equals("x")) {
                        type = TextureType.DRTextureHorizontal;
                    } else if (value1.equals("y")) {
                        type = TextureType.DRTextureVertical;
                    } else if (value1.equals("xy")) {
                        type = TextureType.DRTextureFull;
                    } else if (value1.equals("z")) {
                        type = TextureType.DRTextureLoop;
                    }
                    texture.type = type;
                } else if (key1.equals("x1")) {
                    texture.x1 = Float.parseFloat(value1);
                } else if (key1.equals("y1")) {
                    texture.y1 = Float.parseFloat(value1);
                } else if (key1.equals("x2")) {
                    texture.x2 = Float.parseFloat(value1);
                }
                else if (key1.equals("y2")) {
                    texture.y2 = Float.parseFloat(value1);
                }
                back.addTexture( texture);
            }

            style.setBackground(back);
        }else if (key.equals("border")){
            Border border =  null;
            String typeStr = (String) value;
            String[] arr = DRUtil.tokenize(typeStr, ",");
            // If the string does not split into exactly two tokens, border stays null and a null
            // border is set on the style, replacing any earlier one.
            if (arr.length == 2) {
                border = new Border();
                border.setWidth(Integer.parseInt(arr[0]));
                border.setColor(Color.parseColor(arr[1]));
            }
            style.setBorder(border);
        }else if (key.equals("frame")){
            ArrayList arr = (ArrayList) value;
            // The frame is a list of up to four dimension strings, converted by parseFrame.
            LayoutBounds frame = parseFrame(arr);
            style.setFrame(frame);
        }else if (key.equals("center")){
            boolean center = ("true".equals(value.toString())) ? true :false;
            style.setCenter(center);
        }else if (key.equals("padding")){
            ArrayList arr = (ArrayList) value;
            Padding padding = parsePadding( arr);
            style.setPadding(padding);
        }else if (key.equals("radius")){
            // A null value becomes "", and Integer.parseInt("") throws NumberFormatException, so
            // radius must be a valid integer. The same applies to line, duration and inputtype
            // below.
            String radiusSr = value == null?"":value.toString();
            int radius = Integer.parseInt(radiusSr);
            style.setRadius(radius);
        }else if (key.equals("align")){
            String alignString = (String) value;
            // Any value other than "left" or "right", for example "middle", falls back to center.
            Align align = Align.DRAlignCenter;
            if (alignString.equals("left")) {
                align = Align.DRAlignLeft;
            } else if (alignString.equals("right")) {
                align = Align.DRAlignRight;
            }
            style.setAlign(align);
        }else if(key.equals("vCenter")){
            boolean vcenter = Boolean.parseBoolean(value.toString());
            style.vCenter = vcenter;
        }else if(key.equals("line")){
            String lineStr = value == null?"":value.toString();
            int line = Integer.parseInt(lineStr);
            style.setLine(line);
        }else if(key.equals("refreshUrl")){
            style.setRefreshUrl ( (String) value);
        }else if(key.equals("duration")){
            String timeStr = value == null?"":value.toString();
            // Parsed as a double, so fractional values such as "0.5" are accepted.
            double time = Double.parseDouble(timeStr);
            style.setDuration(time);
        }else if(key.equals("hint")){
            String hint = value == null?"":value.toString();
            style.setHint(hint);
        }else if (key.equals("inputtype")){
            String setCheckStr = (value == null)?"":value.toString();
            int isCheck = Integer.parseInt(setCheckStr);
            style.setInputType(isCheck);
        }else if (key.equals("imagetime")){
            if(value != null){
                String imageTimeStr = value.toString();
                // Writes a static Config field shared by the whole application; a non-integer
                // string throws NumberFormatException.
                Config.imageTime = Integer.parseInt(imageTimeStr);
            }
        }else if (key.equals("spacetime")){
            // The value is stored as a string under the modify_time group; when DRUtil.isEmpty
            // reports the value as empty, an empty string is stored.
            String modifyTime = DRUtil.isEmpty(value)?"":value.toString();
            ConfigStore.getInstance().saveProperty("modify_time","modify_time_space",modifyTime);
        }else if (key.equals("reporttime")){
            if(value != null){
                String reportTimeStr = value.toString();
                Config.reportTime = Integer.parseInt(reportTimeStr);
            }
        } else
        if (key.equals("font-family"))
        {
            style.setFontFamily( (String)value);
        }
        else if (key.equals("font-size"))
        {
            int size = Integer.parseInt((String)value);
            style.setFontSize(size);

        }
        else if (key.equals("single-line"))
        {
            style.setSingleLine(Boolean.parseBoolean(value.toString()));
        }
        else
        if (key.equals("font-style"))
        {
            FontStyleSpec fontStyle = new FontStyleSpec();
            Map fontStyleDic = (Map) value;
            if(fontStyleDic.get("style") != null){
                fontStyle.setStyle(Integer.parseInt((String)(fontStyleDic.get("style"))));
            }
            if(fontStyleDic.get("delete-color") != null){
                fontStyle.setDeleteColor(Color.parseColor((String)(fontStyleDic.get("delete-color"))));
            }
            if(fontStyleDic.get("under-color") != null){
                fontStyle.setUnderColor(Color.parseColor((String)(fontStyleDic.get("under-color"))));
            }
            if(fontStyleDic.get("linewidth") != null){
                Object linewidthObject = fontStyleDic.get("linewidth");
                float linewidth = 0.0f;
                if(linewidthObject instanceof Double || linewidthObject instanceof Float || linewidthObject instanceof Integer)
                    linewidth = ((Number)linewidthObject).floatValue();
                else
                    linewidth = Float.parseFloat((String)linewidthObject);
                fontStyle.setLineWidth(linewidth);
            }
            style.setFontStyle(fontStyle);
        }
        else
        if (key.equals("color"))
        {
            long color = Color.parseColor((String)value);
            style.setColor(color);
        }
        // Reached for every key, handled or not, so callers cannot use the result to detect an
        // unknown key.
        return true;
    }

    private static Align parseAlign(String alignString) {
        if (alignString.equals("left")) {
            return Align.DRAlignLeft;
        } else if (alignString.equals("right")) {
            return Align.DRAlignRight;
        }
        return Align.DRAlignCenter;
    }

    /**
     * Fills at most four values in list order and leaves missing ones at 0. A list with more than
     * four entries throws ArrayIndexOutOfBoundsException, and every entry must be a String.
     */
    private static Padding parsePadding(ArrayList valuArr) {
        float[] values = {0, 0, 0, 0};

        int valueLength = valuArr.size();
        for (int i = 0; i < valueLength; i++) {
            values[i] = parseDimension((String) valuArr.get(i));
        }

        return new Padding(values[0], values[1], values[2], values[3]);

    }

    /**
     * Converts one dimension string. A trailing '%' divides by 100 and a leading '-' is removed
     * and applied again afterwards. For example "50%" gives 0.5, "-25%" gives -0.25 and "12" gives
     * 12.0, while "" gives 0. Because "1" and "100%" both give 1.0, the returned value does not
     * record whether the input was a percentage.
     */
    private static float parseDimension(String content) {
        float origin = 0;

        if (content.length() == 0) {
            return origin;
        }

        boolean sign = false;

        if (content.charAt(0) == '-') {
            sign = true;
            // A lone "-" becomes empty here, and the charAt call below then throws
            // StringIndexOutOfBoundsException.
            content = content.substring(1);
        }

        if (content.charAt(content.length() - 1) == '%') {
            origin = Float.parseFloat(content.substring(0, content.length() - 1)) / 100;

            if (origin == 1) {
                origin = 1.0f;
            } else if (origin == -1) {
                origin = -1.0f;
            }
        } else {
            origin = Float.parseFloat(content);
        }

        if (sign) {
            origin = 0 - origin;
        }

        return origin;
    }

    /**
     * Same conversion as parsePadding. For example ["0","0","100%","50"] gives bounds (0, 0, 1.0,
     * 50), and more than four entries throws ArrayIndexOutOfBoundsException.
     */
    public static LayoutBounds parseFrame(ArrayList arr) {
        float[] values = {0, 0, 0, 0};

        int valueLength = arr.size();
        for (int i = 0; i < valueLength; i++) {
            values[i] = parseDimension((String) arr.get(i));
        }

        return new LayoutBounds(values[0], values[1], values[2], values[3]);
    }

    /**
     * Color.parseColor returns a signed int ARGB value that is widened to long.
     */
    private static long parseColor(String hex) {
        return Color.parseColor(hex);
    }

    /**
     * Maps "x", "y", "xy" and "z" to the horizontal, vertical, full and loop textures. Anything
     * else, including other casing, falls back to DRTextureSimple.
     */
    private static TextureType parseTextureType(String typeString) {
        if (typeString.equals("x")) {
            return TextureType.DRTextureHorizontal;
        } else if (typeString.equals("y")) {
            return TextureType.DRTextureVertical;
        } else if (typeString.equals("xy")) {
            return TextureType.DRTextureFull;
        } else if (typeString.equals("z")) {
            return TextureType.DRTextureLoop;
        }
        return TextureType.DRTextureSimple;
    }

    private static FontStyleSpec parseFontStyle(Object obj) {
        FontStyleSpec style = new FontStyleSpec();
        Map fontStyleDic = (Map) obj;
        if(fontStyleDic.get("style") != null){
            style.setStyle(Integer.parseInt((String)(fontStyleDic.get("style"))));
        }
        if(fontStyleDic.get("delete-color") != null){
            style.setDeleteColor(Color.parseColor((String)(fontStyleDic.get("delete-color"))));
        }
        if(fontStyleDic.get("under-color") != null){
            style.setUnderColor(Color.parseColor((String)(fontStyleDic.get("under-color"))));
        }
        if(fontStyleDic.get("linewidth") != null){
            Object linewidthObject = fontStyleDic.get("linewidth");
            float linewidth = 0.0f;
            if(linewidthObject instanceof Double || linewidthObject instanceof Float || linewidthObject instanceof Integer)
                linewidth = ((Number)linewidthObject).floatValue();
            else
                linewidth = Float.parseFloat((String)linewidthObject);
            style.setLineWidth(linewidth);
        }
        return style;
    }

    /**
     * Unlike the inline event parsing in parseView, this collects all valid actions first and then
     * calls addEvent once per event name, skipping names with no valid actions.
     */
    private static void parseEvents(ViewNode view, Object obj) {
        Map map = (Map) obj;

        Iterator iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            ArrayList actions = new ArrayList();
            String eventName = (String) iterator.next();

            ArrayList allActions = (ArrayList) map.get(eventName);

            for (int i = 0; i < allActions.size(); i++) {
                ArrayList action = (ArrayList) allActions.get(i);
                ActionItem item = parseAction( action);

                if(item != null){
                    actions.add( item);
                }
            }

            if (actions.size() > 0) {
                view.addEvent(actions,eventName);
            }

        }

    }

    /**
     * Uses the same case-sensitive mapping as the inline type handling in parseView; unknown
     * strings return DRViewUnknow.
     */
    private static ViewType parseViewType(String typeStr) {
        ViewType type = ViewType.DRViewUnknow;

        if (typeStr.equals("view")) {
            type = ViewType.DRViewSimple;
        } else if (typeStr.equals("text")) {
            type = ViewType.DRViewText;
        } else if (typeStr.equals("image")) {
            type = ViewType.DRViewImage;
        } else if (typeStr.equals("animation")) {
            type = ViewType.DRViewAnimation;
        } else if (typeStr.equals("media")) {
            type = ViewType.DRViewMedia;
        } else if (typeStr.equals("html")) {
            type = ViewType.DRViewHtml;
        } else if (typeStr.equals("table")) {
            type = ViewType.DRViewTable;
        } else if (typeStr.equals("section")) {
            type = ViewType.DRViewSection;
        } else if (typeStr.equals("cell")) {
            type = ViewType.DRViewCell;
        }else if (typeStr.equals("inter")){
            type = ViewType.DRViewInterstitial;
        }else if (typeStr.equals("textfield")){
            type = ViewType.DREditText;
        }
        return type;

    }

    /**
     * Returns null for null or empty-string input. Otherwise it always returns a root node, even
     * when nothing was attached, in which case its children list is empty.
     */
    public ViewNode parse(Object  map) {
        // map.equals("") is true only when the input is an empty String; other empty values, such
        // as an empty map, still go through parsing.
        if (map == null || map.equals("")) {
            return null;
        }
        Object viewObject =  DRUtil.parseJson(map);

        ViewNode superView = new ViewNode();
        superView.setViewType(ViewType.DRViewRoot);
        superView.setName("root");

        // The parsed value may be a list, which yields several top-level children under the root,
        // or a single map, which yields at most one.
        parseView(superView,viewObject);

        return superView;
    }
}
