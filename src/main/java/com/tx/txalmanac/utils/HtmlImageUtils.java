/*
 * String helpers for HTML content: splitting it into text and img-tag pieces, pulling image src
 * values out of those pieces, and making random alphanumeric codes. getImageUrls drives the first
 * two by running splitHtmlImages and then extractFirstImageSrc on each piece that looks like an
 * image.
 */
package com.tx.txalmanac.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlImageUtils {
    /**
     * Returns the pieces in document order; for example a<img src="x">b gives a, the tag and b.
     * Only double-quoted src values match this pattern.
     */
    public static List<String> splitHtmlImages(String html) {
        Pattern pattern = Pattern.compile("<img.*?src=\\\"(.*?)\\\".*?>");
        List<String> list = new ArrayList<String>();
        Matcher matcher = pattern.matcher(html);
        int indexImagesStart = 0;
        while (matcher.find()) {
            // Text between tags is added only when non-empty, so adjacent tags produce no empty
            // pieces.
            if (matcher.start()>indexImagesStart) {
                String text = html.substring(indexImagesStart, matcher.start());
                list.add(text);
            }
            String img = html.substring(matcher.start(),matcher.end());
            list.add(img);
            indexImagesStart=matcher.end();
        }
        if (indexImagesStart!=html.length()) {
            list.add(html.substring(indexImagesStart, html.length()));
        }

        return list;
    }

    /**
     * Scans every img tag in either case and overwrites the result each time, so it returns the
     * src of the last tag with a quoted src, or null if there is none.
     */
    public static String extractFirstImageSrc(String text){
        String TagStart = "<(img|IMG)(.*?)(/>|></img>|>)";
        String s = null;

        Pattern pTag = Pattern.compile(TagStart);
        Matcher mTag = pTag.matcher(text);
        boolean result = mTag.find();
        while(result){
            String group = mTag.group(2);
            String pSrc = "(src|SRC)=(\"|')(.*?)(\"|')";
            Pattern pSrcTag = Pattern.compile(pSrc);
            Matcher mSrcTag = pSrcTag.matcher(group);
            if (mSrcTag.find()) {
                s = mSrcTag.group(3);
            }
            result = mTag.find();
        }
        return s;
    }

    public static ArrayList<String> getImageUrls(String content,boolean isReqImage){
        ArrayList<String> imgList = new ArrayList<String>();
        ArrayList<String> textList = new ArrayList<String>();
        List<String> lists = splitHtmlImages(content);

        for (int i = 0; i < lists.size(); i++) {
            String htmlString = lists.get(i);
            if (htmlString.contains("<img")&&htmlString.contains("src=")) {
                String firstImageSrc = extractFirstImageSrc(htmlString);
                // Src values containing a semicolon are dropped.
                if (firstImageSrc != null && !firstImageSrc.contains(";")){
                    imgList.add(firstImageSrc);
                }
            }else {//text
                textList.add(htmlString);
            }
        }

        return isReqImage?imgList:textList;
    }

    public static int randomLength() {
        // Math.random() is below 1, so the product is below 6; adding 6 and truncating yields 6 to
        // 11.
        return (int) (Math.random() * 6 +6);
    }

    public static String randomCode(Integer length){
        Random random = new Random();
        String code = "";
        for(int i = 0; i < length; i++){
            // 65 is 'A', so letters are uppercase A to Z; each position is a letter or a digit
            // with equal odds.
            if(random.nextBoolean()){
                code += (char)(random.nextInt(26) + 65);
            }else{
                code += random.nextInt(10) + "";
            }
        }
        return code;
    }
}
