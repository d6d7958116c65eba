/*
 * Downloads and parses the ads XML at ValueBean.ADS_URL with a DOM parser that rejects DOCTYPE
 * declarations. getFrequency, getApps and getIgnoredList each open their own connection and parse
 * the whole document, so a caller using all three fetches it three times. getApps maps each item
 * element to an App, and getRmdApps filters that list by the given name and by installed packages,
 * then draws up to four at random. Failures are absorbed: the frequency falls back to "everyday",
 * the ignored list to empty, and the app list to null, which getRmdApps treats as empty.
 */
package com.tortenex.ads.http;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.tortenex.ads.beans.App;
import com.tortenex.ads.beans.ValueBean;

import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * @Description: 远程server代理对象，用于解析从server端下载的xml文件。
 */
public class RemoteDataProxy {
    /**
     * Lazily created shared instance; only getFrequency needs it, because the other methods are
     * static.
     */
    private static RemoteDataProxy instance = null;

    public static RemoteDataProxy getInstance() {
        if (instance == null) {
            instance = new RemoteDataProxy();
        }
        return instance;
    }

    // 禁止DOCTYPE声明，防止外部实体注入
    private static void disableDoctype(DocumentBuilderFactory factory) {
        try {
            // This feature makes any DOCTYPE a parse error, which shuts out external entities and
            // entity expansion.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            // If the parser does not support that feature, entity references are at least left
            // unexpanded.
            factory.setExpandEntityReferences(false);
        }
    }

    /**
     * 获取频率
     */
    public String getFrequency() {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        disableDoctype(factory);
        String frequency;
        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            URL url = new URL(ValueBean.ADS_URL);
            URLConnection urlConnection = url.openConnection();
            Document document = builder.parse(urlConnection.getInputStream());
            // Takes the first frequency element anywhere under the root; a missing element or
            // empty text throws, and the catch supplies the fallback.
            Element frequencyEl = (Element) document.getDocumentElement()
                    .getElementsByTagName("frequency").item(0);
            frequency = frequencyEl.getFirstChild().getNodeValue();
        } catch (Exception ex) {
            // Default when the fetch or parse fails; PushAdsMaker maps this value to the
            // once-a-day path.
            frequency = "everyday";
            ex.printStackTrace();
        }
        return frequency;
    }

    /**
     * 获取远程app列表
     *
     * @return 返回App列表
     */
    public static List<App> getApps() {
        List<App> apps = new ArrayList<App>();
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        disableDoctype(factory);
        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            URL url = new URL(ValueBean.ADS_URL);
            URLConnection urlConnection = url.openConnection();
            Document document = builder.parse(urlConnection.getInputStream());

            Element rootEl = document.getDocumentElement();
            NodeList itemsNode = rootEl.getElementsByTagName("items");
            // Only the first items element is read; without one, itemsEle is null and the whole
            // call fails.
            Element itemsEle = (Element) itemsNode.item(0);
            NodeList itemNode = itemsEle.getElementsByTagName("item");
            for (int i = 0; i < itemNode.getLength(); i++) {
                Element itemEle = (Element) itemNode.item(i);
                App app = new App();
                List<String> picList = new ArrayList<String>();
                Element nameEle = (Element) itemEle.getElementsByTagName(
                        "name").item(0);
                Element iconEle = (Element) itemEle.getElementsByTagName("icon")
                        .item(0);
                Element packageEle = (Element) itemEle.getElementsByTagName(
                        "package").item(0);
                Element tipsEle = (Element) itemEle
                        .getElementsByTagName("tips").item(0);
                Element descEle = (Element) itemEle
                        .getElementsByTagName("desc").item(0);
                Element apkEle = (Element) itemEle.getElementsByTagName("apk")
                        .item(0);
                Element sizeEle = (Element) itemEle
                        .getElementsByTagName("size").item(0);
                Element versionEle = (Element) itemEle.getElementsByTagName(
                        "version").item(0);
                // Every item needs an images element and text in each listed child; one incomplete
                // item throws and discards all apps, not just that item.
                NodeList imagesNode = itemEle.getElementsByTagName("images");
                Element imagesEle = (Element) imagesNode.item(0);
                NodeList imageNode = imagesEle.getElementsByTagName("image");
                for (int j = 0; j < imageNode.getLength(); j++) {
                    Element imageEle = (Element) imageNode.item(j);
                    // An image element without text has a null first child, which also aborts the
                    // whole parse.
                    String image = imageEle.getFirstChild().getNodeValue();
                    picList.add(image);
                }

                app.setPicList(picList);
                app.setName(nameEle.getFirstChild().getNodeValue());
                app.setIcon(iconEle.getFirstChild().getNodeValue());
                app.setPackagename(packageEle.getFirstChild().getNodeValue());
                app.setDesc(descEle.getFirstChild().getNodeValue());
                app.setTips(tipsEle.getFirstChild().getNodeValue());
                app.setApk(apkEle.getFirstChild().getNodeValue());
                app.setSize(sizeEle.getFirstChild().getNodeValue());
                app.setVersion(versionEle.getFirstChild().getNodeValue());

                apps.add(app);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Null, not an empty list, signals failure, so callers must check for null before
            // iterating.
            apps = null;
        }
        return apps;
    }

    /**
     * 获取要忽略的列表
     */
    public static List<String> getIgnoredList() {
        List<String> list = new ArrayList<String>();
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        disableDoctype(factory);
        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            URL url = new URL(ValueBean.ADS_URL);
            URLConnection urlConnection = url.openConnection();
            Document document = builder.parse(urlConnection.getInputStream());

            Element rootEl = document.getDocumentElement();
            // Channels are the text values of channel elements under the first channels element.
            Element channelsEl = (Element) rootEl.getElementsByTagName(
                    "channels").item(0);

            NodeList channelNode = channelsEl.getElementsByTagName("channel");
            for (int i = 0; i < channelNode.getLength(); i++) {
                Element channelEl = (Element) channelNode.item(i);
                String channel = channelEl.getFirstChild().getNodeValue();
                list.add(channel);
            }
        } catch (Exception ex) {
            // On any failure the ignored list is empty, so no channel is skipped.
            list = new ArrayList<String>();
            ex.printStackTrace();
        }
        return list;
    }

    /**
     * 获取推荐列表
     *
     * @param context 上下文
     * @param name    要排除app的名称
     */
    public static List<App> getRmdApps(Context context, String name) {
        List<App> apps = getApps();
        List<App> rmdApps = new ArrayList<App>();
        if (apps == null) {
            return rmdApps;
        }
        List<PackageInfo> packageInfoList = context.getPackageManager()
                .getInstalledPackages(0);
        // Drops, in place, the app whose name equals name and every app whose package is already
        // installed. The i-- after each removal keeps the shifted element from being skipped: with
        // [A,B,C] and B installed, B is removed at i=1, and the next pass checks C at i=1.
        for (int i = 0; i < apps.size(); i++) {
            if (apps.get(i).getName().equals(name)) {
                apps.remove(i);
                i--;
                continue;
            }
            for (PackageInfo packageInfo : packageInfoList) {
                if (apps.get(i).getPackagename().equals(packageInfo.packageName)) {
                    apps.remove(i);
                    i--;
                    break;
                }
            }
        }
        // Draws without replacement. Each picked index is removed from apps, so the loop ends
        // after four picks or when apps runs out. An app whose name matches one already picked is
        // removed without being added, so names in the result are unique. Five candidates with
        // distinct names give four picks and leave one unused.
        while (rmdApps.size() < 4 && apps.size() != 0) {
            // Math.random() lies in [0,1), so index runs from 0 to size-1; with size 3, a draw of
            // 0.9 gives index 2.
            int index = (int) (Math.random() * (apps.size()));
            App n_app = apps.get(index);
            boolean flag = true;
            for (int i = 0; i < rmdApps.size(); i++) {
                if (rmdApps.get(i).getName().equals(n_app.getName())) {
                    apps.remove(index);
                    flag = false;
                    break;
                }
            }
            if (flag) {
                apps.remove(index);
                rmdApps.add(n_app);
            }
        }
        return rmdApps;
    }
}
