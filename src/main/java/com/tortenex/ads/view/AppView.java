/*
 * Builds an app detail screen entirely in code. The screen has a header with an icon, name, size,
 * version, star rating and a download button. Below it are a screenshots caption and a horizontal
 * strip, a description capped at seven lines with an expand button, and a "people also like"
 * section of four app cells in two rows. Everything is created, positioned and attached inside the
 * one constructor. Rows stack through BELOW rules that name the previous row's numeric id, so
 * those ids form a chain that must stay unique and in step, and every size passes through dipToPx
 * so it scales with screen density.
 */
package com.tortenex.ads.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * A RelativeLayout whose single child is a vertical ScrollView. The class keeps no fields, so once
 * it is built, its children can be reached only through the view tree, for example by the ids the
 * constructor assigns.
 */
public class AppView extends RelativeLayout {

    /**
     * Builds the tree inside out: each leaf view gets its LayoutParams and is added to its row,
     * each row is added to holeLayout, holeLayout goes into the ScrollView, and the ScrollView is
     * added to this view last. The order of addView calls inside holeLayout does not decide
     * vertical order; only the BELOW rules do.
     */
    public AppView(Context context) {
        super(context);
        this.setBackgroundColor(Color.WHITE);

        // A ScrollView accepts only one direct child, so every row is gathered into holeLayout and
        // the whole page scrolls vertically as one block.
        ScrollView inforLayout = new ScrollView(context);
        LayoutParams inforLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        inforLayout.setLayoutParams(inforLayoutParams);

        // All section rows are siblings inside this RelativeLayout, which is what lets a rule such
        // as BELOW 30 on one row find the row with id 30.
        RelativeLayout holeLayout = new RelativeLayout(context);
        LayoutParams holeLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        holeLayout.setLayoutParams(holeLayoutParams);

        // ----------------------顶部行,区域30
        RelativeLayout infoLayout = new RelativeLayout(context);
        // Id 30 is the anchor that the screenshot caption row uses with BELOW; changing it means
        // changing that rule too.
        infoLayout.setId(30);
        infoLayout.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams infoParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Rules that take no anchor, such as ALIGN_PARENT_TOP or ALIGN_PARENT_RIGHT, need
        // RelativeLayout.TRUE to switch on. Rules like BELOW or RIGHT_OF take a sibling id in that
        // slot instead.
        infoParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
        infoLayout.setLayoutParams(infoParams);

        // 1,图标
        ImageView appInforLogo = new ImageView(context);
        // Id 1 is the anchor for the name, the size and the red stars, which all sit RIGHT_OF it.
        appInforLogo.setId(1);
        RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(
                dipToPx(50), dipToPx(50));
        logoParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
        logoParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
        // The margins are 10dip on the left and 20dip on the top. At a density of 2.0, dipToPx
        // turns them into 20px and 40px.
        logoParams.setMargins(dipToPx(10), dipToPx(20f), 0, 0);
        appInforLogo.setLayoutParams(logoParams);
        appInforLogo.setImageResource(android.R.drawable.ic_menu_gallery);
        infoLayout.addView(appInforLogo);// add a child view

        // 2,应用名称,顶部行
        TextView appInforName = new TextView(context);
        appInforName.setId(2);
        RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nameParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
        // Pins the name to the top of the header and to the right of the icon. The 20dip left
        // margin is the gap between them.
        nameParams.addRule(RelativeLayout.RIGHT_OF,1);
        nameParams.setMargins(dipToPx(20), dipToPx(5f), 0, 0);
        appInforName.setText("应用标题");
        appInforName.setTextColor(Color.BLACK);
        appInforName.setTextSize(18);
        appInforName.setLayoutParams(nameParams);
        infoLayout.addView(appInforName);

        // 3,尺寸
        TextView appInforSize = new TextView(context);
        appInforSize.setId(3);
        RelativeLayout.LayoutParams sizeParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Below the name and right of the icon with the same 20dip left margin, so the size text
        // lines up under the name.
        sizeParams.addRule(RelativeLayout.BELOW,2);
        sizeParams.addRule(RelativeLayout.RIGHT_OF,1);
        sizeParams.setMargins(dipToPx(20), dipToPx(5f), 0, 0);
        appInforSize.setText("大小:加载中..");
        appInforSize.setTextColor(Color.DKGRAY);
        appInforSize.setTextSize(14);
        appInforSize.setLayoutParams(sizeParams);
        infoLayout.addView(appInforSize);

        // 4,版本号
        TextView appVersion = new TextView(context);
        appVersion.setId(4);
        RelativeLayout.LayoutParams versionParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The version has no vertical rule, so it sits at the header's top edge. Its 5dip top
        // margin equals the name's, so both start at the same height, with the version directly
        // after the name.
        versionParams.addRule(RelativeLayout.RIGHT_OF,2);
        versionParams.setMargins(0, dipToPx(5f), 0, 0);
        appVersion.setText("(加载中...)");
        appVersion.setTextColor(Color.BLACK);
        appVersion.setTextSize(18);
        appVersion.setLayoutParams(versionParams);
        infoLayout.addView(appVersion);

        // 5,红色五星
        TextView appRedStar = new TextView(context);
        // Id 101 exists only so the grey star can be placed RIGHT_OF the red stars. The grey star
        // itself gets no id because no rule refers to it.
        appRedStar.setId(101);
        RelativeLayout.LayoutParams redStarParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        redStarParams.addRule(RelativeLayout.BELOW,3);
        redStarParams.addRule(RelativeLayout.RIGHT_OF,1);
        // This 10dip bottom margin, repeated on the grey star, is what leaves space at the foot of
        // the header, because infoLayout wraps its content.
        redStarParams.setMargins(dipToPx(20), dipToPx(3f), 0, dipToPx(10f));
        appRedStar.setText("★★★★");
        appRedStar.setTextColor(Color.RED);
        appRedStar.setTextSize(14);
        appRedStar.setLayoutParams(redStarParams);
        infoLayout.addView(appRedStar);

        // 6,灰色五星
        TextView appStar = new TextView(context);
        RelativeLayout.LayoutParams starParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        starParams.addRule(RelativeLayout.BELOW,3);
        // A zero left margin makes the single grey star follow the four red ones with no gap, so
        // the pair reads as four of five stars.
        starParams.addRule(RelativeLayout.RIGHT_OF,101);
        starParams.setMargins(0, dipToPx(3f), 0, dipToPx(10f));
        appStar.setText("★");
        appStar.setTextColor(Color.DKGRAY);
        appStar.setTextSize(14);
        appStar.setLayoutParams(starParams);
        infoLayout.addView(appStar);

        // 7,下载按钮
        Button appDown = new Button(context);
        appDown.setId(97);
        // The button's width is fixed at 70dip rather than wrapping its text. BELOW 2 starts it
        // under the name row, and ALIGN_PARENT_RIGHT with a 30dip right margin keeps it near the
        // right edge.
        RelativeLayout.LayoutParams appDownParmas = new RelativeLayout.LayoutParams(
                dipToPx(70), LayoutParams.WRAP_CONTENT);
        appDownParmas.addRule(RelativeLayout.BELOW,2);
        appDownParmas.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
        appDownParmas.setMargins(0, dipToPx(5f), dipToPx(30f), 0);
        appDown.setText("下载");
        appDown.setTextSize(14);
        appDown.setLayoutParams(appDownParmas);
        infoLayout.addView(appDown);


        holeLayout.addView(infoLayout);// 顶部行
        // ----------------------顶部行,区域30结束

        // ----------------------图片信息行,区域31
        RelativeLayout picInfoLay = new RelativeLayout(context);
        picInfoLay.setId(31);
        picInfoLay.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams picParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Places the caption row under the header. This only resolves because both are children of
        // holeLayout.
        picParams.addRule(RelativeLayout.BELOW,30);
        picParams.setMargins(0, dipToPx(5f), 0, 0);
        picInfoLay.setLayoutParams(picParams);

        TextView appPicInfo = new TextView(context);
        RelativeLayout.LayoutParams picInfoParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        picInfoParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
        // The light grey background together with the MATCH_PARENT width turns the caption into a
        // full-width band. The 5dip padding keeps the text off the band's edges.
        appPicInfo.setBackgroundColor(Color.LTGRAY);
        appPicInfo.setPadding(dipToPx(5), dipToPx(5f), dipToPx(5f),
                dipToPx(5f));
        appPicInfo.setText("软件截图");
        appPicInfo.setTextColor(Color.DKGRAY);
        appPicInfo.setLayoutParams(picInfoParams);
        picInfoLay.addView(appPicInfo);

        holeLayout.addView(picInfoLay);// 图片信息行
        // ----------------------图片信息行,区域31结束

        // ----------------------截图行,区域32
        HorizontalScrollView piclay = new HorizontalScrollView(context);
        // Id 32 is referenced by the description row's BELOW rule. A HorizontalScrollView also
        // holds only one direct child, so images belong inside picGallery, not in piclay.
        piclay.setId(32);
        RelativeLayout.LayoutParams piclayParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        piclayParams.addRule(RelativeLayout.BELOW,31);
        piclay.setLayoutParams(piclayParams);

        LinearLayout picGallery = new LinearLayout(context);
        // Id 100 is the handle for finding this container with findViewById. The constructor adds
        // no children to it, so the strip starts empty.
        picGallery.setId(100);
        RelativeLayout.LayoutParams galleryParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        galleryParams.setMargins(dipToPx(10), 0, 0, 0);
        // Right gravity packs any children toward the container's right edge instead of the usual
        // left start.
        picGallery.setGravity(Gravity.RIGHT | Gravity.CLIP_HORIZONTAL);
        picGallery.setLayoutParams(galleryParams);
        piclay.addView(picGallery);

        holeLayout.addView(piclay);// 截图行
        // ----------------------截图行,区域32结束

        // ----------------------描述行,区域33
        RelativeLayout descLayout = new RelativeLayout(context);
        descLayout.setId(33);
        RelativeLayout.LayoutParams descLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Chains the description section under the screenshot strip.
        descLayoutParams.addRule(RelativeLayout.BELOW,32);
        descLayout.setLayoutParams(descLayoutParams);

        TextView appDescsInfo = new TextView(context);
        // Id 5 lets the description body sit BELOW this caption. Both views are in descLayout, so
        // the rule resolves there.
        appDescsInfo.setId(5);
        RelativeLayout.LayoutParams descsParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        descsParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
        appDescsInfo.setBackgroundColor(Color.LTGRAY);
        appDescsInfo.setPadding(dipToPx(5f), dipToPx(5f), dipToPx(5f),
                dipToPx(5f));
        appDescsInfo.setText("软件描述");
        appDescsInfo.setTextColor(Color.DKGRAY);
        appDescsInfo.setLayoutParams(descsParams);
        descLayout.addView(appDescsInfo);

        TextView appDesc = new TextView(context);
        appDesc.setId(6);
        RelativeLayout.LayoutParams appDescParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        appDescParams.addRule(RelativeLayout.BELOW,5);
        appDescParams.setMargins(dipToPx(10), dipToPx(5f), dipToPx(10), 0);
        appDesc.setScrollBarStyle(15);// 设置滚动条样式
        appDesc.setSingleLine(false);// 设置可以换行
        // Turning off single-line mode lets the text wrap, and the seven-line cap stops a long
        // description from stretching the page.
        appDesc.setMaxLines(7);
        appDesc.setTextSize(15);
        appDesc.setText("软件描述内容");
        appDesc.setTextColor(Color.BLACK);
        appDesc.setLayoutParams(appDescParams);
        descLayout.addView(appDesc);

        // 收起展开按钮
        Button openAppDesc = new Button(context);
        openAppDesc.setId(99);
        RelativeLayout.LayoutParams openAppDescParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        openAppDescParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
        // The button sits below the description body (id 6) at the right edge. The constructor
        // sets only its label and position.
        openAppDescParams.addRule(RelativeLayout.BELOW,6);
        openAppDesc.setLayoutParams(openAppDescParams);
        openAppDesc.setText("展开 ▼");
        descLayout.addView(openAppDesc);

        holeLayout.addView(descLayout);// 描述行
        // ----------------------描述行,区域33结束

        // ----------------------大家还喜欢行,区域7
        // 标题行
        RelativeLayout likingApp = new RelativeLayout(context);
        // Id 7 is the anchor for the first row of liked-app cells. BELOW 33 places this title
        // under the description section.
        likingApp.setId(7);
        RelativeLayout.LayoutParams likingAppParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        likingAppParams.addRule(RelativeLayout.BELOW,33);
        likingApp.setLayoutParams(likingAppParams);

        TextView likingAppInfo = new TextView(context);
        RelativeLayout.LayoutParams likingAppInfoParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        likingAppInfoParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
        likingAppInfo.setBackgroundColor(Color.LTGRAY);
        likingAppInfo.setTextColor(Color.DKGRAY);
        likingAppInfo.setPadding(dipToPx(5), dipToPx(5f), dipToPx(5),
                dipToPx(5f));
        likingAppInfo.setText("大家还喜欢");
        likingAppInfo.setLayoutParams(likingAppInfoParams);
        likingApp.addView(likingAppInfo);

        holeLayout.addView(likingApp);// 大家喜欢标题

        // --------------------------------------------------------------
        // 大家还喜欢列表

        LinearLayout likeAppRelativeLayout = new LinearLayout(context);
        // Id 34 is what the second cell row hangs BELOW, so the two rows stack.
        likeAppRelativeLayout.setId(34);
        RelativeLayout.LayoutParams likeAppRlParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        likeAppRlParams.setMargins(dipToPx(10), dipToPx(5f), dipToPx(10), 0);
        // A horizontal LinearLayout places cells left to right in the order they are added, so the
        // first cell added lands on the left.
        likeAppRelativeLayout.setOrientation(LinearLayout.HORIZONTAL);
        likeAppRlParams.addRule(RelativeLayout.BELOW,7);
        likeAppRelativeLayout.setLayoutParams(likeAppRlParams);

        // ---------------------大家还喜欢左边项目,201,8,9,10
        // 外层布局
        RelativeLayout likeAppLayout_1 = new RelativeLayout(context);
        // No rule in the constructor refers to id 201.
        likeAppLayout_1.setId(201);

        RelativeLayout.LayoutParams likeAppLayoutParmas_1 = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        likeAppLayoutParmas_1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
        likeAppLayout_1.setLayoutParams(likeAppLayoutParmas_1);

        // 8,图标
        ImageView appLikeImage_1 = new ImageView(context);
        // Id 8 anchors this cell's name. The icon is fixed at 40dip square with 5dip above and
        // below, so each cell is about 50dip tall.
        appLikeImage_1.setId(8);
        RelativeLayout.LayoutParams appLikeImageParmas_1 = new RelativeLayout.LayoutParams(
                dipToPx(40), dipToPx(40));
        appLikeImageParmas_1.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
        appLikeImageParmas_1.setMargins(0, dipToPx(5f), 0, dipToPx(5f));
        appLikeImage_1.setLayoutParams(appLikeImageParmas_1);
        appLikeImage_1.setImageResource(android.R.drawable.ic_menu_gallery);
        likeAppLayout_1.addView(appLikeImage_1);

        // 9,名称
        TextView appLikeName_1 = new TextView(context);
        appLikeName_1.setId(9);
        RelativeLayout.LayoutParams appLikeNameParmas_1 = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        appLikeName_1.setTextColor(Color.BLACK);
        appLikeName_1.setTextSize(16);
        appLikeName_1.setText("应用名称");
        appLikeNameParmas_1.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
        appLikeNameParmas_1.addRule(RelativeLayout.RIGHT_OF,8);
        // The cap of four ems, single-line mode and an end ellipsis mean a long name is cut with
        // "…". That keeps the cell narrow enough for two to share a row.
        appLikeName_1.setMaxEms(4);
        appLikeName_1.setEllipsize(TextUtils.TruncateAt.END);// 设置省略样式
        appLikeName_1.setSingleLine(true);
        appLikeNameParmas_1.setMargins(dipToPx(10), dipToPx(2f), 0, 0);
        appLikeName_1.setLayoutParams(appLikeNameParmas_1);
        likeAppLayout_1.addView(appLikeName_1);

        // 10,红色星级
        TextView appLikeScores_1 = new TextView(context);
        appLikeScores_1.setId(10);
        RelativeLayout.LayoutParams appLikeScoresParmas_1 = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        appLikeScores_1.setTextColor(Color.RED);
        appLikeScores_1.setTextSize(14);
        appLikeScores_1.setText("★★★★");
        appLikeScoresParmas_1.addRule(RelativeLayout.BELOW,9);
        // ALIGN_LEFT 9 lines the stars up with the name's left edge, and the 3dip left margin then
        // shifts them slightly right of it.
        appLikeScoresParmas_1.addRule(RelativeLayout.ALIGN_LEFT,9);
        appLikeScoresParmas_1.setMargins(dipToPx(3f), dipToPx(3f), 0, 0);
        // The 4dip bottom padding on both star views adds a little space under the rating line.
        appLikeScores_1.setPadding(0, 0, 0, dipToPx(4));
        appLikeScores_1.setLayoutParams(appLikeScoresParmas_1);
        likeAppLayout_1.addView(appLikeScores_1);

        // 灰色空星,在10右边
        TextView appLikeScoresEmpty_1 = new TextView(context);
        RelativeLayout.LayoutParams appLikeScoresEmptyParmas_1 = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        appLikeScoresEmpty_1.setTextColor(Color.DKGRAY);
        appLikeScoresEmpty_1.setTextSize(14);
        appLikeScoresEmpty_1.setText("★");
        appLikeScoresEmptyParmas_1.addRule(RelativeLayout.BELOW,9);
        // The grey star follows the red stars (id 10) on the same line, as in the header.
        appLikeScoresEmptyParmas_1.addRule(RelativeLayout.RIGHT_OF,10);
        appLikeScoresEmptyParmas_1.setMargins(0, dipToPx(3f), 0, 0);
        appLikeScoresEmpty_1.setPadding(0, 0, 0, dipToPx(4));
        appLikeScoresEmpty_1.setLayoutParams(appLikeScoresEmptyParmas_1);
        likeAppLayout_1.addView(appLikeScoresEmpty_1);

        // Added first, so this cell becomes the left cell of the upper row.
        likeAppRelativeLayout.addView(likeAppLayout_1);

        // ------------------第一个项目 end

        // ----------------------大家还喜欢右边项目11,12,13
        // 自定义布局
        RelativeLayout likeAppLayout_2 = new RelativeLayout(context);
        likeAppLayout_2.setId(202);

        // MATCH_PARENT width lets the second cell take the row width left over after the first
        // cell.
        RelativeLayout.LayoutParams likeAppLayoutParmas_2 = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        likeAppLayoutParmas_2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
        // The 45dip left padding sets the horizontal gap between the first cell's content and this
        // cell's icon.
        likeAppLayout_2.setPadding(dipToPx(45f), 0, 0, 0);
        likeAppLayout_2.setLayoutParams(likeAppLayoutParmas_2);

        // 11,图标
        ImageView appLikeImage_2 = new ImageView(context);
        // Ids 11 to 13 repeat the 8 to 10 pattern inside this cell; the rules below refer only to
        // these ids.
        appLikeImage_2.setId(11);
        RelativeLayout.LayoutParams appLikeImageParmas_2 = new RelativeLayout.LayoutParams(
                dipToPx(40), dipToPx(40));
        appLikeImageParmas_2.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
        appLikeImageParmas_2.setMargins(0, dipToPx(5f), 0, dipToPx(5f));
        appLikeImage_2.setLayoutParams(appLikeImageParmas_2);
        appLikeImage_2.setImageResource(android.R.drawable.ic_menu_gallery);
        likeAppLayout_2.addView(appLikeImage_2);

        // 12,名称
        TextView appLikeName_2 = new TextView(context);
        appLikeName_2.setId(12);
        RelativeLayout.LayoutParams appLikeNameParmas_2 = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        appLikeName_2.setTextColor(Color.BLACK);
        appLikeName_2.setTextSize(16);
        appLikeName_2.setText("应用名称");
        appLikeNameParmas_2.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
        // The name sits right of this cell's icon, id 11, with a 10dip gap.
        appLikeNameParmas_2.addRule(RelativeLayout.RIGHT_OF,11);
        appLikeName_2.setMaxEms(4);
        appLikeName_2.setEllipsize(TextUtils.TruncateAt.END);// 设置省略样式
        appLikeName_2.setSingleLine(true);
        appLikeNameParmas_2.setMargins(dipToPx(10f), dipToPx(2f), 0, 0);
        appLikeName_2.setLayoutParams(appLikeNameParmas_2);
        likeAppLayout_2.addView(appLikeName_2);

        // 13,红色星级
        TextView appLikeScores_2 = new TextView(context);
        appLikeScores_2.setId(13);
        RelativeLayout.LayoutParams appLikeScoresParmas_2 = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        appLikeScores_2.setTextColor(Color.RED);
        appLikeScores_2.setTextSize(14);
        appLikeScores_2.setText("★★★★");
        appLikeScoresParmas_2.addRule(RelativeLayout.BELOW,12);
        // The stars line up with this cell's name (id 12), not the first cell's.
        appLikeScoresParmas_2.addRule(RelativeLayout.ALIGN_LEFT,12);
        appLikeScoresParmas_2.setMargins(dipToPx(3), dipToPx(3f), 0, 0);
        appLikeScores_2.setPadding(0, 0, 0, dipToPx(4));
        appLikeScores_2.setLayoutParams(appLikeScoresParmas_2);
        likeAppLayout_2.addView(appLikeScores_2);

        // 灰色空星,在13右边
        TextView appLikeScoresEmpty_2 = new TextView(context);
        RelativeLayout.LayoutParams appLikeScoresEmptyParmas_2 = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        appLikeScoresEmpty_2.setTextColor(Color.DKGRAY);
        appLikeScoresEmpty_2.setTextSize(14);
        appLikeScoresEmpty_2.setText("★");
        appLikeScoresEmptyParmas_2.addRule(RelativeLayout.BELOW,12);
        // The grey star follows the red stars with id 13.
        appLikeScoresEmptyParmas_2.addRule(RelativeLayout.RIGHT_OF,13);
        appLikeScoresEmptyParmas_2.setMargins(0, dipToPx(3f), 0, 0);
        appLikeScoresEmpty_2.setPadding(0, 0, 0, dipToPx(4));
        appLikeScoresEmpty_2.setLayoutParams(appLikeScoresEmptyParmas_2);
        likeAppLayout_2.addView(appLikeScoresEmpty_2);

        // Added second, so this cell lands to the right of the first in the upper row.
        likeAppRelativeLayout.addView(likeAppLayout_2);

        // ------------------第二个项目 end
        holeLayout.addView(likeAppRelativeLayout);

        // ------------------下面2*2
        LinearLayout likeAppRelativeLayout_2 = new LinearLayout(context);
        // The lower row has no id because no other view positions itself against it.
        RelativeLayout.LayoutParams likeAppRlParams_2 = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // A 10dip top margin separates this row from the upper cell row, and 10dip side margins
        // match the upper row's insets.
        likeAppRlParams_2.setMargins(dipToPx(10f), dipToPx(10f), dipToPx(10f),
                0);
        likeAppRelativeLayout_2.setOrientation(LinearLayout.HORIZONTAL);
        // BELOW 34 stacks this row under the first cell row. If the first row's id changes, the
        // rows overlap at the top of holeLayout.
        likeAppRlParams_2.addRule(RelativeLayout.BELOW,34);
        likeAppRelativeLayout_2.setLayoutParams(likeAppRlParams_2);

        // ---------------------大家还喜欢左边项目,14,15,16
        // 外层布局
        RelativeLayout likeAppLayout_3 = new RelativeLayout(context);
        // This cell repeats the first cell's layout with ids 14 to 16. No rule refers to id 203.
        likeAppLayout_3.setId(203);

        RelativeLayout.LayoutParams likeAppLayoutParmas_3 = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        likeAppLayoutParmas_3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
        likeAppLayout_3.setLayoutParams(likeAppLayoutParmas_3);

        // 14,图标
        ImageView appLikeImage_3 = new ImageView(context);
        // Id 14 anchors this cell's name through RIGHT_OF.
        appLikeImage_3.setId(14);
        RelativeLayout.LayoutParams appLikeImageParmas_3 = new RelativeLayout.LayoutParams(
                dipToPx(40), dipToPx(40));
        appLikeImageParmas_3.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
        appLikeImageParmas_3.setMargins(0, dipToPx(5f), 0, dipToPx(5f));
        appLikeImage_3.setLayoutParams(appLikeImageParmas_3);
        appLikeImage_3.setImageResource(android.R.drawable.ic_menu_gallery);
        likeAppLayout_3.addView(appLikeImage_3);

        // 15,名称
        TextView appLikeName_3 = new TextView(context);
        appLikeName_3.setId(15);
        RelativeLayout.LayoutParams appLikeNameParmas_3 = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        appLikeName_3.setTextColor(Color.BLACK);
        appLikeName_3.setTextSize(16);
        appLikeName_3.setText("应用名称");
        appLikeNameParmas_3.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
        // The name goes right of icon 14 with a 10dip gap, and the same four-em cap and ellipsis
        // apply below.
        appLikeNameParmas_3.addRule(RelativeLayout.RIGHT_OF,14);
        appLikeName_3.setMaxEms(4);
        appLikeName_3.setEllipsize(TextUtils.TruncateAt.END);// 设置省略样式
        appLikeName_3.setSingleLine(true);
        appLikeNameParmas_3.setMargins(dipToPx(10), dipToPx(2f), 0, 0);
        appLikeName_3.setLayoutParams(appLikeNameParmas_3);
        likeAppLayout_3.addView(appLikeName_3);

        // 16,红色星级
        TextView appLikeScores_3 = new TextView(context);
        appLikeScores_3.setId(16);
        RelativeLayout.LayoutParams appLikeScoresParmas_3 = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        appLikeScores_3.setTextColor(Color.RED);
        appLikeScores_3.setTextSize(14);
        appLikeScores_3.setText("★★★★");
        appLikeScoresParmas_3.addRule(RelativeLayout.BELOW,15);
        // The stars align with name 15 and drop below it.
        appLikeScoresParmas_3.addRule(RelativeLayout.ALIGN_LEFT,15);
        appLikeScoresParmas_3.setMargins(dipToPx(3f), dipToPx(3f), 0, 0);
        appLikeScores_3.setPadding(0, 0, 0, dipToPx(4));
        appLikeScores_3.setLayoutParams(appLikeScoresParmas_3);
        likeAppLayout_3.addView(appLikeScores_3);

        // 灰色空星,在16右边
        TextView appLikeScoresEmpty_3 = new TextView(context);
        RelativeLayout.LayoutParams appLikeScoresEmptyParmas_3 = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        appLikeScoresEmpty_3.setTextColor(Color.DKGRAY);
        appLikeScoresEmpty_3.setTextSize(14);
        appLikeScoresEmpty_3.setText("★");
        appLikeScoresEmptyParmas_3.addRule(RelativeLayout.BELOW,15);
        // The grey star follows the red stars, id 16.
        appLikeScoresEmptyParmas_3.addRule(RelativeLayout.RIGHT_OF,16);
        appLikeScoresEmptyParmas_3.setMargins(0, dipToPx(3f), 0, 0);
        appLikeScoresEmpty_3.setPadding(0, 0, 0, dipToPx(4));
        appLikeScoresEmpty_3.setLayoutParams(appLikeScoresEmptyParmas_3);
        likeAppLayout_3.addView(appLikeScoresEmpty_3);

        // This is the left cell of the lower row.
        likeAppRelativeLayout_2.addView(likeAppLayout_3);

        // ----------------------大家还喜欢右边项目,17,18,19
        // 自定义外层布局
        RelativeLayout likeAppLayout_4 = new RelativeLayout(context);
        // This cell repeats the second cell's layout with ids 17 to 19, including the MATCH_PARENT
        // width and the 45dip left padding.
        likeAppLayout_4.setId(204);

        RelativeLayout.LayoutParams likeAppLayoutParmas_4 = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        likeAppLayoutParmas_4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
        likeAppLayout_4.setPadding(dipToPx(45f), 0, 0, 0);
        likeAppLayout_4.setLayoutParams(likeAppLayoutParmas_4);

        // 17,图标
        ImageView appLikeImage_4 = new ImageView(context);
        // Id 17 anchors this cell's name.
        appLikeImage_4.setId(17);
        RelativeLayout.LayoutParams appLikeImageParmas_4 = new RelativeLayout.LayoutParams(
                dipToPx(40), dipToPx(40));
        appLikeImageParmas_4.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
        appLikeImageParmas_4.setMargins(0, dipToPx(5f), 0, dipToPx(5f));
        appLikeImage_4.setLayoutParams(appLikeImageParmas_4);
        appLikeImage_4.setImageResource(android.R.drawable.ic_menu_gallery);
        likeAppLayout_4.addView(appLikeImage_4);

        // 18,名称
        TextView appLikeName_4 = new TextView(context);
        appLikeName_4.setId(18);
        RelativeLayout.LayoutParams appLikeNameParmas_4 = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        appLikeName_4.setTextColor(Color.BLACK);
        appLikeName_4.setTextSize(16);
        appLikeName_4.setText("应用名称");
        appLikeNameParmas_4.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
        // The name goes right of icon 17.
        appLikeNameParmas_4.addRule(RelativeLayout.RIGHT_OF,17);
        appLikeName_4.setMaxEms(4);
        appLikeName_4.setEllipsize(TextUtils.TruncateAt.END);// 设置省略样式
        appLikeName_4.setSingleLine(true);
        appLikeNameParmas_4.setMargins(dipToPx(10f), dipToPx(2f), 0, 0);
        appLikeName_4.setLayoutParams(appLikeNameParmas_4);
        likeAppLayout_4.addView(appLikeName_4);

        // 19,红色星级
        TextView appLikeScores_4 = new TextView(context);
        appLikeScores_4.setId(19);
        RelativeLayout.LayoutParams appLikeScoresParmas_4 = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        appLikeScores_4.setTextColor(Color.RED);
        appLikeScores_4.setTextSize(14);
        appLikeScores_4.setText("★★★★");
        appLikeScoresParmas_4.addRule(RelativeLayout.BELOW,18);
        // The stars line up with name 18.
        appLikeScoresParmas_4.addRule(RelativeLayout.ALIGN_LEFT,18);
        appLikeScoresParmas_4.setMargins(dipToPx(3f), dipToPx(3f), 0, 0);
        appLikeScores_4.setPadding(0, 0, 0, dipToPx(4));
        appLikeScores_4.setLayoutParams(appLikeScoresParmas_4);
        likeAppLayout_4.addView(appLikeScores_4);

        // 灰色空星,在19右边
        TextView appLikeScoresEmpty_4 = new TextView(context);
        RelativeLayout.LayoutParams appLikeScoresEmptyParmas_4 = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        appLikeScoresEmpty_4.setTextColor(Color.DKGRAY);
        appLikeScoresEmpty_4.setTextSize(14);
        appLikeScoresEmpty_4.setText("★");
        appLikeScoresEmptyParmas_4.addRule(RelativeLayout.BELOW,18);
        // The grey star follows the red stars, id 19.
        appLikeScoresEmptyParmas_4.addRule(RelativeLayout.RIGHT_OF,19);
        appLikeScoresEmptyParmas_4.setMargins(0, dipToPx(3f), 0, 0);
        appLikeScoresEmpty_4.setPadding(0, 0, 0, dipToPx(4));
        appLikeScoresEmpty_4.setLayoutParams(appLikeScoresEmptyParmas_4);
        likeAppLayout_4.addView(appLikeScoresEmpty_4);

        // Added second, so this cell is the right cell of the lower row.
        likeAppRelativeLayout_2.addView(likeAppLayout_4);

        // This is the last row in holeLayout. Its height, added to the rows above it, sets how far
        // the ScrollView can scroll.
        holeLayout.addView(likeAppRelativeLayout_2);
        // -------------------------------------------------------------------
        inforLayout.addView(holeLayout);

        // Attaching the ScrollView is the final step. It fills this view, so the page scrolls
        // inside whatever bounds the parent gives.
        this.addView(inforLayout);

    }


    /**
     * TypedValue.applyDimension with COMPLEX_UNIT_DIP multiplies the value by the display's
     * density, and Math.round then gives the nearest whole pixel. At density 1.5, 5dip becomes 7.5
     * and rounds to 8, and 45dip becomes 67.5 and rounds to 68. Integer arguments widen to float,
     * so dipToPx(10) and dipToPx(10f) give the same result. Resources come from the view's own
     * context.
     */
    private int dipToPx(float dip) {
        float fPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dip, getResources().getDisplayMetrics());
        return Math.round(fPx);
    }

    /**
     * A static factory that only calls the constructor, so the result is a fully built view, ready
     * to add to a parent.
     */
    public static AppView buildView(Context c) {
        return new AppView(c);
    }
}
