/*
 * Builds an Android view tree for one in-app campaign from its payload. createView wraps the
 * primary item in a root RelativeLayout and fills it with one nested container, built recursively
 * from LinearLayouts and widgets, plus an optional close button; it then sizes, styles and
 * animates the root and passes it to ViewUtils.showInAppView. Sizes come from the device
 * dimensions scaled by style values, and border widths add up into "exclude" dimensions that
 * shrink the children. The build sets shared fields (inAppView, containerView, currentContainerId,
 * primaryContainerExcludeDimen, focusedView) that later steps and the click, focus and rating
 * listeners read. Any failure is caught in createView, some kinds are tracked, and null is
 * returned.
 */
package inapp.view;

import core.GlideSupport;
import core.InAppDebugLogger;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.moengage.inapp.internal.exceptions.CouldNotCreateViewException;
import com.moengage.inapp.internal.exceptions.ImageNotFoundException;
import com.moengage.inapp.internal.exceptions.VideoNotFoundException;
import com.moengage.inapp.internal.widgets.ratingbar.MoECustomRatingBar;
import com.moengage.inapp.internal.widgets.ratingbar.MoERatingBar;

import java.io.File;
import java.io.IOException;
import java.util.List;

import inapp.tasks.ActivityHolder;
import inapp.tasks.ActionExecutor;
import inapp.tasks.ImageLoader;

import res.PlaceholderResources;

import threading.MainThreadHandler;

import campaign.CampaignData;
import campaign.WidgetPayload;
import campaign.Spacing;
import campaign.RawPadding;
import campaign.Padding;
import campaign.ViewConfig;
import campaign.ContentItem;
import campaign.ContainerItem;
import campaign.TextContent;
import campaign.Border;

import model.SdkInstance;
import model.Dimensions;

import types.ContainerType;
import types.LayoutType;
import types.WidgetType;
import types.WidgetCategory;

import style.ButtonStyle;
import style.CloseButtonStyle;
import style.ContainerStyle;
import style.ImageStyle;
import style.BaseStyle;
import style.RatingStyle;
import style.TextStyle;

import cache.ImageCache;

import inappaction.RatingChangeAction;
import rating.CustomRatingStyle;
import rating.RatingIcon;

import action.CampaignAction;

/**
 * Builds the view of an in-app campaign from its payload.
 */
public class InAppViewEngine extends BaseViewEngine {

    /**
     * Provides the logger used by every step and is passed on to the cache, factories, ViewUtils
     * helpers and action executors.
     */
    private final SdkInstance sdk;

    /**
     * Source of the primary item, the campaign id used as the media cache key, and the display
     * type strings ("POP_UP", "FULL_SCREEN", "NON_INTRUSIVE") that pick layout branches below.
     */
    private final CampaignData campaign;

    /**
     * Basis for all scaling: horizontal style values are scaled against its width and vertical
     * values against its height.
     */
    private final Dimensions deviceDimen;

    /**
     * Added to the top margin of the root for POP_UP and FULL_SCREEN campaigns in
     * applyPrimaryContainerDimensions.
     */
    private final int statusBarHeight;

    /**
     * Display density of the constructor's context, used to turn dp values (border widths, close
     * button sizes, rating height, the close button offset) into pixels by multiplying and
     * truncating.
     */
    private final float density;

    /**
     * Resolves image and gif content by content value and campaign id; a null result or a missing
     * file becomes an ImageNotFoundException, except for the close button icon, which falls back
     * to a placeholder.
     */
    private final ImageCache mediaCache;

    /**
     * Handles video widgets, full-screen image sizing and wrapping, and NON_INTRUSIVE root
     * margins.
     */
    private final MediaViewFactory mediaFactory;

    /**
     * Builds custom rating bars; this class only adds the rating change listener to them.
     */
    private final CustomRatingBarFactory ratingBarFactory;

    /**
     * Doubled border width of the primary item, set at the start of buildCampaignView; it stays
     * null until then and is the base of the exclusions passed into the nested container.
     */
    private Dimensions primaryContainerExcludeDimen;

    /**
     * Root returned by createView; click and rating actions and focus handling also receive it, so
     * it must be assigned before any listener fires.
     */
    private View inAppView;

    /**
     * Last created button whose focus style asks for focus; when set, it is passed to
     * showInAppView in place of the root.
     */
    private View focusedView = null;

    /**
     * Wrapper built by createPrimaryContainer; positionCloseButton aligns the close button to its
     * id for POP_UP campaigns, so it must be set before the close button is positioned.
     */
    private View containerView;

    /**
     * Id of the container item passed to createPrimaryContainer; createContainer compares each
     * item's id with it to give the top-level container RelativeLayout params and skip its
     * nested-container styling.
     */
    private int currentContainerId;

    /**
     * The base engine gets the application context, while density and the media factory use the
     * context passed in, and the rating bar factory gets the application context.
     */
    public InAppViewEngine(Context context, SdkInstance sdk, CampaignData campaignData, ViewConfig viewConfig) {
        super(context.getApplicationContext(), campaignData, viewConfig);
        this.sdk = sdk;
        this.campaign = campaignData;
        mediaCache = new ImageCache(context, sdk);
        deviceDimen = viewConfig.deviceDimensions;
        statusBarHeight = viewConfig.statusBarHeight;
        density = context.getResources().getDisplayMetrics().density;
        mediaFactory = new MediaViewFactory(context, sdk, viewConfig, campaignData, mediaCache, density);
        ratingBarFactory = new CustomRatingBarFactory(context.getApplicationContext(), sdk, viewConfig, campaignData, density);
    }

    /**
     * Builds the whole view, applies the optional animation and shows it; returns the root on
     * success and null on any failure, so callers must check for null.
     */
    public View createView() {
        try {
            sdk.logger.log(this::createInAppStartLog);
            sdk.logger.log(this::deviceDimensionsLog);
            // Throws on any structural or media problem; those exceptions are handled by the catch
            // below, while a null result returns early.
            inAppView = buildCampaignView(campaign.getPrimaryItem());
            if (inAppView == null) return null;

            sdk.logger.log(InAppViewEngine::createInAppCompleteLog);
            // The primary item's style is cast to ContainerStyle; a payload with another style
            // type makes this throw, which the catch below turns into a null result.
            ContainerStyle containerStyle = (ContainerStyle) campaign.getPrimaryItem().style;
            // A resource id of -1 is treated as no animation, and the view is shown without one.
            if (containerStyle.getAnimation() != null && containerStyle.getAnimation().resourceId != -1) {
                Animation animation = AnimationUtils.loadAnimation(super.getContext(), containerStyle.getAnimation().resourceId); //NON-NLS
                // Keeps the view in the animation's final state after it ends instead of snapping
                // back to its start.
                animation.setFillAfter(true);
                inAppView.setAnimation(animation);
            }

            // Marks the root clickable so touches that land on it outside any widget are handled
            // by the root itself.
            inAppView.setClickable(true);

            // Focus goes to a button that asked for it if one was created, otherwise to the root.
            ViewUtils.showInAppView(sdk, super.getContext(), focusedView == null ? inAppView : focusedView, inAppView, campaign);
        } catch (Throwable e) {
            sdk.logger.log(1, e, InAppViewEngine::createInAppPrefixLog);
            if (e instanceof UnsupportedOperationException) {
                trackFailure(campaign, "IMP_GIF_LIB_MIS", sdk);
            } else if (e instanceof ImageNotFoundException) {
                trackFailure(campaign, "IMP_IMG_FTH_FLR", sdk);
            } else if (e instanceof VideoNotFoundException) {
                trackFailure(campaign, "IMP_VDO_FTH_FLR", sdk);
            }
            return null;
        }

        return inAppView;
    }

    /**
     * Converts raw padding to pixels: left and right are scaled against the device width, top and
     * bottom against the device height, and a side of exactly 0.0 skips scaling and becomes 0.
     */
    private Padding toPixelPadding(RawPadding padding) {
        Padding finalPadding = new Padding(padding.left == 0.0 ? 0 : ViewUtils.scaleValue(padding.left, deviceDimen.width),
                padding.right == 0.0 ? 0 : ViewUtils.scaleValue(padding.right, deviceDimen.width),
                padding.top == 0.0 ? 0 : ViewUtils.scaleValue(padding.top, deviceDimen.height),
                padding.bottom == 0.0 ? 0 : ViewUtils.scaleValue(padding.bottom, deviceDimen.height));

        sdk.logger.log(() -> transformPaddingLog(finalPadding));
        return finalPadding;
    }

    /**
     * Builds the root: the nested content from the first CONTAINER item, then the close button
     * from the first WIDGET item, then root size, margins, padding and background. The content has
     * to be added before the close button because the close button is placed relative to
     * containerView's id and must be drawn on top.
     */
    private View buildCampaignView(ContainerItem item) throws CouldNotCreateViewException, ImageNotFoundException, VideoNotFoundException, IOException {
        sdk.logger.log(InAppViewEngine::primaryContainerStartLog);
        RelativeLayout parentContainer = new RelativeLayout(getContext());
        ContainerStyle primaryContainer = (ContainerStyle) item.style;

        // Computed first so that createPrimaryContainer and every nested exclusion build on it.
        // Example: a 2dp border on a background at density 3 gives 6px per side, so 12 x 12 is
        // excluded.
        primaryContainerExcludeDimen = getStyleDimensionsToExclude(item, true, new Dimensions(0, 0));

        // The root takes the primary item's id plus 20000, the same offset createContainer uses
        // for containers.
        parentContainer.setId(item.id + 20000);

        // Only the first CONTAINER item is used; with none, an IllegalStateException ends the
        // build and createView returns null without tracking a failure.
        ContentItem content = findWidgetByCategory(item.items, WidgetCategory.CONTAINER);
        if (content == null) throw new IllegalStateException("Unexpected Widget type");

        View primaryContainerLayout = createPrimaryContainer((ContainerItem) content.payload, parentContainer);
        if (primaryContainerLayout == null)
            throw new CouldNotCreateViewException("One of the container/widget creation wasn't successful cannot create view further");

        containerView = primaryContainerLayout;

        // Added before the close button, so in this RelativeLayout the close button is drawn above
        // the content.
        parentContainer.addView(primaryContainerLayout);

        /*Create Close Button*/

        ContentItem contentItem = findWidgetByCategory(item.items, WidgetCategory.WIDGET);
        if (contentItem == null) throw new IllegalStateException("Unexpected Widget type");

        WidgetPayload widgetPayload = (WidgetPayload) contentItem.payload;

        if (widgetPayload.getType() != WidgetType.CLOSE_BUTTON)
            throw new IllegalStateException("Unexpected Widget type. Expected widget type is close button.");

        // Width comes from the primary style; the height is raised to the measured height of the
        // root so it never cuts off the content. Example: a style height of 400 and a measured
        // height of 520 give 520.
        Dimensions dimension = ViewUtils.calculateDimensions(deviceDimen, primaryContainer);

        sdk.logger.log(() -> primaryContainerCampaignDimensionLog(dimension));
        Dimensions primaryContainerDimen = measureView(parentContainer);

        sdk.logger.log(() -> primaryContainerComputedDimensionLog(primaryContainerDimen));

        dimension.height = Math.max(dimension.height, primaryContainerDimen.height);

        // A hidden close button is not created at all, so positionCloseButton is skipped as well.
        if (widgetPayload.getContent().style.isDisplayed()) {
            // The container dimensions are passed so the close button's height can be capped by
            // the container height.
            View closeBtn = createCloseButton(widgetPayload, dimension);
            positionCloseButton(closeBtn, (CloseButtonStyle) widgetPayload.getContent().style);
            parentContainer.addView(closeBtn);
        }

        // Layout params and padding are applied before styling; applyContainerStyle may insert a
        // background image at index 0, below both the content and the close button.
        applyPrimaryContainerDimensions(item, dimension, parentContainer);

        applyContainerStyle(parentContainer, (ContainerStyle) item.style, dimension, true, primaryContainerExcludeDimen);

        // Clips children to the root's outline, so they are drawn within the shape set for it.
        parentContainer.setClipToOutline(true);

        sdk.logger.log(InAppViewEngine::primaryContainerCompletedLog);
        return parentContainer;
    }

    /**
     * Aligns the close button to the left or right edge. For POP_UP campaigns it is aligned to the
     * top corner of containerView and moved outward by 21dp on both axes; for other display types
     * it is only aligned to the parent edge. Positions other than LEFT and RIGHT add no alignment
     * rule.
     */
    private void positionCloseButton(View view, CloseButtonStyle style) throws CouldNotCreateViewException {
        if (style.position == null)
            throw new CouldNotCreateViewException("Cannot create in-app position of close button is missing Campaign-id:" + campaign.getCampaignId());
        // The cast holds because createCloseButton gives the button RelativeLayout.LayoutParams.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        switch (style.position) {
            case LEFT:
                if (campaign.getDisplayType().equals("POP_UP")) {
                    layoutParams.addRule(RelativeLayout.ALIGN_TOP, containerView.getId());
                    layoutParams.addRule(RelativeLayout.ALIGN_LEFT, containerView.getId());
                    // The float result is narrowed back to int by the compound assignment.
                    // Example: a scaled margin of 10px at density 2 gives 10 - 42 = -32, so the
                    // button reaches 32px past the container's left edge.
                    layoutParams.leftMargin += (ViewUtils.scaleValue(style.getMargin().left, deviceDimen.width) - 21 * density);
                } else {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                }
                break;
            case RIGHT:
                if (campaign.getDisplayType().equals("POP_UP")) {
                    // Same shift on the right side: the scaled right margin minus 21dp is added to
                    // rightMargin, so a margin smaller than 21dp gives a negative margin.
                    layoutParams.rightMargin += (ViewUtils.scaleValue(style.getMargin().right, deviceDimen.width) - 21 * density);
                    layoutParams.addRule(RelativeLayout.ALIGN_TOP, containerView.getId());
                    layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, containerView.getId());
                } else {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                }
                break;
        }
        if (campaign.getDisplayType().equals("POP_UP")) {
            // Applies to both the LEFT and RIGHT cases, moving the button up by 21dp so it
            // overlaps the container's top edge.
            layoutParams.topMargin -= (int) (21 * density);
        }
        view.setLayoutParams(layoutParams);
    }

    /**
     * Replaces all four margins rather than adding to them: left and right are scaled against the
     * device width, top and bottom against the device height.
     */
    private void applyMargins(RelativeLayout.LayoutParams layoutParams, BaseStyle style) {
        Spacing margin = style.getMargin();
        layoutParams.leftMargin = ViewUtils.scaleValue(margin.left, deviceDimen.width);
        layoutParams.rightMargin = ViewUtils.scaleValue(margin.right, deviceDimen.width);
        layoutParams.topMargin = ViewUtils.scaleValue(margin.top, deviceDimen.height);
        layoutParams.bottomMargin = ViewUtils.scaleValue(margin.bottom, deviceDimen.height);
    }

    /**
     * Builds the wrapper RelativeLayout around the top-level container. The container is built
     * first with exclusions on top of primaryContainerExcludeDimen; margins, padding, background
     * and display border are then set on the wrapper instead of the container itself.
     */
    private View createPrimaryContainer(ContainerItem containerItem, RelativeLayout parentView) throws CouldNotCreateViewException, ImageNotFoundException, VideoNotFoundException, IOException {
        RelativeLayout parentContainer = new RelativeLayout(getContext());
        // Must be set before createContainer runs so that the first recursive call recognises this
        // item as the top-level container.
        currentContainerId = containerItem.id;
        // The root is passed as parentContainer so widgets deep in the tree, such as full-screen
        // gifs and videos, can be wrapped relative to it.
        View primaryContainerLayout = createContainer(containerItem, parentView,
                getStyleDimensionsToExclude(containerItem, false, new Dimensions(primaryContainerExcludeDimen.width, primaryContainerExcludeDimen.height)));

        if (primaryContainerLayout == null)
            throw new CouldNotCreateViewException("One of the container/widget creation wasn't successful cannot create view further");
        ContainerStyle style = (ContainerStyle) containerItem.style;
        //main container layout params
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        applyMargins(layoutParams, style);
        parentContainer.setLayoutParams(layoutParams);
        Padding padding = toPixelPadding(style.getPadding());
        parentContainer.setPadding(padding.left, padding.top, padding.right, padding.bottom);

        // The width comes from the style, but the height is replaced by the measured height of the
        // built content; this size is used only to lay out a background image in
        // applyContainerStyle.
        Dimensions dimension = ViewUtils.calculateDimensions(deviceDimen, containerItem.style);
        Dimensions containerDimension = measureView(primaryContainerLayout);

        dimension.height = containerDimension.height;

        sdk.logger.log(() -> popUpDimensionsLog(dimension));

        // Passed as non-primary, so a background image here is shrunk in both width and height by
        // the primary exclusion.
        applyContainerStyle(parentContainer, style, dimension, false, primaryContainerExcludeDimen);

        // Added after styling so that a background image inserted at index 0 stays behind the
        // content.
        parentContainer.addView(primaryContainerLayout);
        ViewUtils.applyBorderToView(sdk, parentContainer, campaign.getDisplayStyle());

        // Fixed id that positionCloseButton reads back through containerView.getId().
        parentContainer.setId(12345); //NON-NLS
        return parentContainer;
    }

    /**
     * Recursively builds a LinearLayout for a container item. Each displayed child widget or
     * container is created and added in payload order; hidden children are skipped. Every child
     * receives this item's doubled border added to the exclusion it was given, so exclusions grow
     * with depth.
     */
    private View createContainer(ContainerItem item, RelativeLayout parentContainer, Dimensions toExcludeDimension) throws CouldNotCreateViewException, ImageNotFoundException, VideoNotFoundException, IOException {
        View containerLayout = null;
        LinearLayout container = new LinearLayout(getContext());
        // Orientations other than HORIZONTAL and VERTICAL leave the LinearLayout default.
        switch (item.orientation) {
            case HORIZONTAL:
                container.setOrientation(LinearLayout.HORIZONTAL);
                break;
            case VERTICAL:
                container.setOrientation(LinearLayout.VERTICAL);
                break;
        }
        View childView = null;
        for (ContentItem contentItem : item.items) {
            switch (contentItem.type) {
                case WIDGET:
                    WidgetPayload widgetPayload = (WidgetPayload) contentItem.payload;
                    // A hidden widget is skipped before creation, so it takes up no space and
                    // never reaches the null check below.
                    if (!widgetPayload.getContent().style.isDisplayed()) {
                        sdk.logger.log(() -> createContainerWidgetSkippedLog(widgetPayload));
                        continue;
                    }
                    // Example: with 12 x 12 received and a 1dp border at density 3 on this item,
                    // the child receives 6 + 12 = 18 per axis.
                    childView = createWidget(widgetPayload, item.orientation, parentContainer,
                            getStyleDimensionsToExclude(item, false, toExcludeDimension));
                    break;

                case CONTAINER:
                    ContainerItem nestedContainerItem = (ContainerItem) contentItem.payload;
                    // A hidden nested container is skipped as a whole, including all of its
                    // children.
                    if (!nestedContainerItem.style.isDisplayed()) {
                        sdk.logger.log(() -> createContainerSkippedLog(nestedContainerItem));
                        continue;
                    }
                    childView = createContainer(nestedContainerItem, parentContainer,
                            getStyleDimensionsToExclude(item, false, toExcludeDimension));
                    break;
            }

            // A null child aborts the whole build; createView then returns null.
            if (childView == null)
                throw new CouldNotCreateViewException("One of the container/widget creation wasn't successful cannot create view further");
            container.addView(childView);
        }
        sdk.logger.log(() -> createContainerLog(item));
        // The top-level container goes into the wrapper RelativeLayout and needs RelativeLayout
        // params; nested ones go into a parent LinearLayout and need LinearLayout params.
        applyContainerLayoutParams(container, item.style, currentContainerId == item.id);

        ContainerStyle style = (ContainerStyle) item.style;
        // Margins, gravity, padding and background below are applied only to nested containers;
        // for the top-level one createPrimaryContainer sets them on the wrapper.
        if (currentContainerId != item.id) {

            //Applying margin to container
            LinearLayout.LayoutParams containerLayoutParam = (LinearLayout.LayoutParams) container.getLayoutParams();
            ViewUtils.applyMarginSpacing(containerLayoutParam, item.style, deviceDimen);
            container.setLayoutParams(containerLayoutParam);

            //Applying layoutParam to container
            ViewUtils.applyLayoutParams(containerLayoutParam, item.orientation, style);

            //applying padding to container
            Padding padding = toPixelPadding(style.getPadding());
            // When both a background and a border are set, each side's padding grows by the border
            // width in pixels so the content starts inside the stroke. Example: a 2dp border at
            // density 3 adds 6px per side.
            int inset = 0;
            if (style.getBackground() != null && style.getBorder() != null)
                inset = (int) (style.getBorder().width * density);
            container.setPadding(padding.left + inset, padding.top + inset, padding.right + inset, padding.bottom + inset);

            styleContainer(container, style);
        }

        // The appearance style is applied to every container, including the top-level one.
        ViewUtils.applyStyle(container, style.getAppearance());
        container.setId(item.id + 20000);
        containerLayout = container;
        return containerLayout;
    }

    /**
     * Dispatches on the widget type to the matching builder, then applies the parts shared by all
     * widgets: id, clickability, click actions, border and focus handling. Types without a builder
     * here leave the view null and fail the build.
     */
    private View createWidget(WidgetPayload widget, LayoutType layoutType, RelativeLayout parentContainer, Dimensions toExclude) throws CouldNotCreateViewException, ImageNotFoundException, VideoNotFoundException, IOException {
        View widgetView = null;
        sdk.logger.log(() -> createWidgetLog(widget));
        sdk.logger.log(() -> createWidgetExcludeLog(toExclude));
        switch (widget.getType()) {
            case FEEDBACK_TEXT:
            case TEXT:
                widgetView = createTextView(widget, layoutType, toExclude);
                break;

            case IMAGE:
                //create image view with the provided configuration
                widgetView = createImageView(widget, layoutType, parentContainer, toExclude);
                break;

            case BUTTON:
                widgetView = createButton(widget, layoutType, toExclude);
                break;

            case RATING:
                widgetView = createRatingBar(widget, layoutType, toExclude);
                break;
            case VIDEO:
                widgetView = mediaFactory.createVideoView(widget, layoutType, parentContainer, toExclude);
                break;
            case CUSTOM_RATING:
                widgetView = createCustomRatingBar(widget, layoutType, toExclude);
                break;
        }
        if (widgetView == null)
            throw new CouldNotCreateViewException("View type not recognised. Type " + widget.getType());
        // Widget views take their id plus 30000, a different offset from the 20000 given to
        // containers.
        widgetView.setId(widget.getId() + 30000);

        // Set even when no actions exist, so the view still takes taps without doing anything.
        widgetView.setClickable(true);

        attachClickActions(widgetView, widget.getActions());

        ViewUtils.applyWidgetBorder(sdk, widgetView, widget.getBorder());

        // Focus applies in both touch and non-touch modes, and the listener is attached only to
        // focusable widgets.
        boolean isFocusable = widget.getContent().style.isFocusable();
        widgetView.setFocusable(isFocusable);
        widgetView.setFocusableInTouchMode(isFocusable);

        if (isFocusable) {
            widgetView.setOnFocusChangeListener((v, hasFocus) -> onWidgetFocusChange(widget, v, hasFocus));
        }
        return widgetView;
    }

    /**
     * Creates an image or gif widget. Its width is the campaign width minus the exclusion, and its
     * height follows the image's aspect ratio. Gifs on a primary container with a container type
     * are centred in a FrameLayout and wrapped by the media factory; other images get frame params
     * from the style.
     */
    private View createImageView(WidgetPayload widget, LayoutType layoutType, RelativeLayout parentContainer, Dimensions toExclude) throws ImageNotFoundException {
        sdk.logger.log(() -> createImageViewWidgetLog(widget));
        boolean isGif = InAppDebugLogger.isGif(widget.getContent().value);
        // Glide is required even for a static image; the resulting UnsupportedOperationException
        // is tracked by createView with its own failure code.
        if (!GlideSupport.isGlideAvailable()) {
            sdk.logger.log(2, InAppViewEngine::createImageViewGifMissingLog);
            throw new UnsupportedOperationException("Library support not found: Image and gif require Glide library.");
        }
        ImageView imageView = new ImageView(getContext());
        ImageStyle imageStyle = (ImageStyle) widget.getContent().style;
        ContainerStyle primaryContainer = getPrimaryContainer();

        // Any non-null container type on the primary style makes a gif full-screen, not only
        // FULLSCREEN.
        boolean isFullscreenGif = isGif && primaryContainer.getContainerType() != null;

        Dimensions campaignDimen;

        //For a resizeable gif the dimensions come from the primary container
        if (isFullscreenGif) {
            campaignDimen = ViewUtils.calculateDimensions(deviceDimen, primaryContainer);
        } else {
            campaignDimen = ViewUtils.calculateDimensions(deviceDimen, imageStyle);
        }
        sdk.logger.log(() -> createImageViewCampaignDimensionLog(campaignDimen));
        sdk.logger.log(() -> createImageViewExcludeLog(toExclude));

        // A FULLSCREEN primary container overrides the campaign size for all images, gif or not.
        if (primaryContainer.getContainerType() == ContainerType.FULLSCREEN) {
            Dimensions fullscreenDimens = mediaFactory.calculateFullScreenDimensions(primaryContainer);
            sdk.logger.log(() -> createImageViewFullscreenLog(fullscreenDimens));
            campaignDimen.width = fullscreenDimens.width;
            campaignDimen.height = fullscreenDimens.height;
        }

        // Example: a campaign width of 900 with 18 excluded gives 882; the height computed here is
        // replaced by the load methods from the aspect ratio.
        Dimensions reducedDimensions = new Dimensions(campaignDimen.width - toExclude.width, campaignDimen.height - toExclude.height);
        // A gif is loaded from its file, any other image as a scaled bitmap.
        if (isGif) {
            // Both load methods set layout params on the ImageView, which the next step copies;
            // they must run first or getLayoutParams() would have nothing to read.
            loadGif(imageView, isFullscreenGif, widget, imageStyle, reducedDimensions, imageStyle.border);
        } else {
            loadImageIntoView(imageView, widget, reducedDimensions, imageStyle.border);
        }

        // Only the width and height are taken from the params set by the loader, turned into
        // FrameLayout params so gravity and margins can be applied.
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(imageView.getLayoutParams().width, imageView.getLayoutParams().height);

        if (isFullscreenGif) {
            imageParams.gravity = Gravity.CENTER;
        } else {
            ViewUtils.applyFrameParams(imageParams, layoutType, imageStyle);
        }

        // The style's margin is turned into pixel values and applied as the view's margins.
        Padding padding = ViewUtils.toPadding(sdk, deviceDimen, imageStyle.getMargin());
        sdk.logger.log(() -> createImageViewMarginLog(padding));

        imageParams.setMargins(padding.left, padding.top, padding.right, padding.bottom);
        imageView.setLayoutParams(imageParams);

        Padding widgetPadding = toPixelPadding(imageStyle.getPadding());
        sdk.logger.log(() -> createImageViewPaddingLog(widgetPadding));
        imageView.setPadding(widgetPadding.left, widgetPadding.top, widgetPadding.right, widgetPadding.bottom);
        sdk.logger.log(() -> createImageViewCompletedLog(widget));

        // Only full-screen gifs are wrapped; the wrapper, not the ImageView, becomes the widget
        // view that createWidget gives an id, actions and a border.
        if (isFullscreenGif) {
            sdk.logger.log(() -> resizableGifContainerLog());
            return mediaFactory.wrapInContainer(parentContainer, imageView, primaryContainer.getContainerType());
        }
        return imageView;
    }

    /**
     * Creates a button widget. It sets text, size, colour and an optional font, measures the
     * padded button, and uses the larger of its minimum height and the campaign height when the
     * minimum exceeds the measured height. It then sets layout params, background and gravity, and
     * records the button for focus if its style asks for it.
     */
    private Button createButton(WidgetPayload widget, LayoutType layoutType, Dimensions toExclude) {
        sdk.logger.log(() -> createButtonLog(widget));
        Button button = new Button(getContext());
        setTextContent(button, widget.getContent());
        ButtonStyle style = (ButtonStyle) widget.getContent().style;

        sdk.logger.log(() -> createButtonStyleLog(style));

        // Uses the TextView default unit for setTextSize(float), which is scaled pixels.
        button.setTextSize(style.getTextStyle().size);
        if (style.getTextStyle().color != null) {
            button.setTextColor(ViewUtils.getTextColor(sdk, style));
        }
        // Looks the font up by name among the app's font resources; getIdentifier returns 0 when
        // none is found, so only positive ids change the typeface.
        int fontId = getContext().getResources().getIdentifier(style.getTextStyle().font, "font", getContext().getPackageName()); //NON-NLS
        if (fontId > 0) {
            button.setTypeface(ResourcesCompat.getFont(getContext(), fontId));
        }
        Dimensions campaignDimension = ViewUtils.calculateDimensions(deviceDimen, widget.getContent().style);
        sdk.logger.log(() -> createButtonCampaignDimensionLog(campaignDimension));
        Padding padding = toPixelPadding(style.getPadding());
        sdk.logger.log(() -> createButtonPaddingLog(padding));
        button.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        Dimensions calculatedDimension = measureView(button);
        sdk.logger.log(() -> createButtonCalculatedDimensionLog(calculatedDimension));

        int minimumHeight = dpToPx(style.getMinHeight());
        sdk.logger.log(() -> createButtonMinHeightLog(minimumHeight));
        // The comparison is with the measured height, not the campaign height. Example: a minimum
        // of 48dp at density 2 is 96px; a measured height of 80 sets the height to 96, while a
        // measured height of 100 keeps the campaign height as it is.
        if (minimumHeight > calculatedDimension.height) {
            campaignDimension.height = minimumHeight;
        }

        // Only NON_INTRUSIVE campaigns subtract the exclusion from the button width.
        if (campaign.getDisplayType().equals("NON_INTRUSIVE")) {
            campaignDimension.width -= toExclude.width;
        }
        sdk.logger.log(() -> createButtonFinalDimensionLog(campaignDimension));
        LinearLayout.LayoutParams params;
        ContainerStyle primaryContainer = getPrimaryContainer();
        // With any container type on the primary style, the button fills the parent's width and
        // the campaign width is not used.
        if (primaryContainer.getContainerType() != null) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, campaignDimension.height);
        } else {
            params = new LinearLayout.LayoutParams(campaignDimension.width, campaignDimension.height);
        }
        ViewUtils.applyLayoutParams(params, layoutType, style);
        Padding marginSpacing = ViewUtils.toPadding(sdk, deviceDimen, style.getMargin());
        params.setMargins(marginSpacing.left, marginSpacing.top, marginSpacing.right, marginSpacing.bottom);
        button.setLayoutParams(params);

        GradientDrawable backgroundDrawable = ViewUtils.createBackground(sdk, density, style);
        ViewUtils.applyBackground(button, backgroundDrawable, campaign.getDisplayType());

        Integer gravity = ViewUtils.getGravity(style.getTextAlignment());
        // Text is always centred; an alignment gravity from the style is combined with CENTER.
        button.setGravity(gravity != null ? (Gravity.CENTER | gravity) : Gravity.CENTER);

        // If several buttons ask for focus, the last one created is kept.
        if (style.getFocus() != null && style.getFocus().shouldRequestFocus())
            focusedView = button;

        return button;
    }

    /**
     * Creates a text or feedback text widget. Its width is the campaign width minus the exclusion,
     * its height wraps the content, and its background, border, gravity, visibility and line limit
     * come from the style.
     */
    private TextView createTextView(WidgetPayload widget, LayoutType layoutType, Dimensions toExclude) {
        sdk.logger.log(() -> createTextViewLog(widget));

        TextView textView = new TextView(getContext());
        setTextContent(textView, widget.getContent());

        TextStyle textStyle = (TextStyle) widget.getContent().style;

        textView.setTextSize(textStyle.getTextStyle().size);

        if (textStyle.getTextStyle().color != null) {
            textView.setTextColor(ViewUtils.getTextColor(sdk, textStyle));
        }
        int fontId = getContext().getResources().getIdentifier(textStyle.getTextStyle().font, "font", getContext().getPackageName()); //NON-NLS
        if (fontId > 0) {
            textView.setTypeface(ResourcesCompat.getFont(getContext(), fontId));
        }
        Dimensions dim = ViewUtils.calculateDimensions(deviceDimen, widget.getContent().style);
        // Unlike buttons and rating bars, text widgets subtract the exclusion for every display
        // type.
        dim.width -= toExclude.width;

        sdk.logger.log(() -> createTextViewDimensionLog(dim));
        sdk.logger.log(() -> createTextViewExcludeLog(toExclude));
        dim.height = LinearLayout.LayoutParams.WRAP_CONTENT;

        Padding padding = toPixelPadding(textStyle.getPadding());
        sdk.logger.log(() -> createTextViewPaddingLog(padding));
        textView.setPadding(padding.left, padding.top, padding.right, padding.bottom);

        sdk.logger.log(() -> createTextViewFinalLog(dim));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dim.width, dim.height);
        ViewUtils.applyLayoutParams(params, layoutType, textStyle);
        Padding marginSpacing = ViewUtils.toPadding(sdk, deviceDimen, textStyle.getMargin());
        params.setMargins(marginSpacing.left, marginSpacing.top, marginSpacing.right, marginSpacing.bottom);
        textView.setLayoutParams(params);

        // The drawable is applied even when it has neither a colour nor a border.
        GradientDrawable drawable = new GradientDrawable();
        if (textStyle.getBackground() != null && textStyle.getBackground().color != null) {
            int color = ViewUtils.parseColor(textStyle.getBackground().color);
            drawable.setColor(color);
        }
        if (textStyle.getBorder() != null) {
            ViewUtils.applyBorderStyle(textStyle.getBorder(), drawable, density);
        }
        ViewUtils.applyBackground(textView, drawable, campaign.getDisplayType());

        Integer gravity = ViewUtils.getGravity(textStyle.getTextAlignment());
        // An alignment from the style is combined with CENTER. Without one, the text is centred
        // unless the campaign is NON_INTRUSIVE and the widget is plain text; those keep the
        // TextView default gravity.
        if (gravity != null) {
            textView.setGravity(Gravity.CENTER | gravity);
        } else if (!campaign.getDisplayType().equals("NON_INTRUSIVE") || widget.getType() == WidgetType.FEEDBACK_TEXT) {
            textView.setGravity(Gravity.CENTER);
        }

        textView.setVisibility(textStyle.getVisibility().getValue());

        // -1 means no line limit; any other value limits the lines and ends truncated text with an
        // ellipsis.
        if (textStyle.getMaxLines() != -1) {
            textView.setMaxLines(textStyle.getMaxLines());
            textView.setEllipsize(TextUtils.TruncateAt.END);
        }

        return textView;
    }

    /**
     * Creates a standard rating bar the user can change, with the star count, step and colour from
     * the style. Its height is the style size in dp converted to pixels.
     */
    private MoERatingBar createRatingBar(WidgetPayload widget, LayoutType layoutType, Dimensions toExclude) {
        sdk.logger.log(() -> createRatingBarLog(widget));
        MoERatingBar ratingBar = new MoERatingBar(getContext());
        ratingBar.setIsIndicator(false);

        RatingStyle style = (RatingStyle) widget.getContent().style;

        ratingBar.setNumStars(style.numStars);
        // Half steps allow ratings like 3.5; otherwise only whole stars are allowed.
        if (style.halfStep) {
            ratingBar.setStepSize(0.5f);
        } else ratingBar.setStepSize(1);
        ratingBar.setColor(ViewUtils.parseColor(style.color));

        // Example: a size of 30 at density 2.75 gives (int) 82.5 = 82px in height.
        Dimensions dim = new Dimensions(ViewUtils.calculateDimensions(deviceDimen, style).width, (int) (style.size * density));

        if (campaign.getDisplayType().equals("NON_INTRUSIVE")) {
            dim.width -= toExclude.width;
        }

        sdk.logger.log(() -> createRatingBarDimensionLog(dim));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dim.width, dim.height);
        ViewUtils.applyLayoutParams(params, layoutType, style);

        Padding marginSpacing = ViewUtils.toPadding(sdk, deviceDimen, style.getMargin());
        params.setMargins(marginSpacing.left, marginSpacing.top, marginSpacing.right, marginSpacing.bottom);
        ratingBar.setLayoutParams(params);

        // The drawable gets only a border, no fill colour.
        GradientDrawable drawable = new GradientDrawable();

        if (style.border != null) {
            ViewUtils.applyBorderStyle(style.border, drawable, density);
        }

        ViewUtils.applyBackground(ratingBar, drawable, campaign.getDisplayType());

        return ratingBar;
    }

    /**
     * Delegates construction and layout to the factory and adds only the listener that turns a
     * rating change into the campaign's rating action.
     */
    private MoECustomRatingBar createCustomRatingBar(WidgetPayload widget, LayoutType layoutType, Dimensions excludeDimension) {
        sdk.logger.log(() -> createCustomRatingBarLog(widget));
        MoECustomRatingBar ratingBar = ratingBarFactory.create(widget, layoutType, excludeDimension);

        CustomRatingStyle style = (CustomRatingStyle) widget.getContent().style;

        ratingBar.setOnRatingBarChangeListener((ratingBar1, rating, fromUser) -> onCustomRatingChanged(widget, style, ratingBar1, rating, fromUser));
        sdk.logger.log(() -> customRatingCreatedLog());
        return ratingBar;

    }

    /**
     * Sets the root's size, margins and padding. NON_INTRUSIVE roots get their margins from the
     * media factory; all other roots use the campaign width, a MATCH_PARENT height and the scaled
     * style margins.
     */
    private void applyPrimaryContainerDimensions(ContainerItem item, Dimensions dimension, RelativeLayout parentContainer) throws CouldNotCreateViewException {
        sdk.logger.log(() -> setPrimaryContainerDimensionsLog());
        ContainerStyle style = (ContainerStyle) item.style;

        Padding margin = ViewUtils.toPadding(sdk, deviceDimen, style.getMargin());
        // Pushes the root below the status bar for POP_UP and FULL_SCREEN campaigns by adding its
        // height to the top margin.
        if (campaign.getDisplayType().equals("POP_UP") || campaign.getDisplayType().equals("FULL_SCREEN")) {
            margin = new Padding(margin.left, margin.right, margin.top + this.statusBarHeight, margin.bottom);
        }
        if (campaign.getDisplayType().equals("NON_INTRUSIVE")) {
            mediaFactory.applyNonIntrusiveMargins(parentContainer, style, dimension);
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dimension.width, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(margin.left, margin.top, margin.right, margin.bottom);
            parentContainer.setLayoutParams(params);
        }

        // The root also receives the primary item's scaled padding; the wrapper inside has its own
        // padding from createPrimaryContainer.
        Padding padding = toPixelPadding(item.style.getPadding());
        parentContainer.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        sdk.logger.log(() -> setPrimaryContainerDimensionsCompletedLog());
    }

    /**
     * Styles a RelativeLayout container. With no background it returns at once and leaves the
     * border and corner radius unapplied. Background content becomes an ImageView at index 0 (gif
     * from file, other images from a scaled bitmap); otherwise a GradientDrawable with colour and
     * border is used. Both branches end by applying the corner radius.
     */
    private void applyContainerStyle(RelativeLayout mainContainer, ContainerStyle style, Dimensions dimension, Boolean isPrimaryContainer, Dimensions toExclude) throws ImageNotFoundException {
        sdk.logger.log(InAppViewEngine::styleContainerStartLog);
        int borderWidth = 0, borderRadius = 0;
        if (style.getBackground() == null) return;
        if (style.getBorder() != null) {
            // The border width is converted from dp to pixels, but the radius is only truncated to
            // an int without density scaling.
            borderWidth = (int) (style.getBorder().width * density);
            borderRadius = (int) style.getBorder().radius;
        }

        final int finalBorderWidth = borderWidth;
        final int finalBorderRadius = borderRadius;

        sdk.logger.log(() -> styleContainerBorderLog(finalBorderWidth, finalBorderRadius));

        if (style.getBackground().content != null) {
            //set background image

            sdk.logger.log(() -> styleContainerBackgroundLog());
            // Glide is checked only when the background has content; a colour-only background does
            // not need it.
            if (!GlideSupport.isGlideAvailable()) {
                sdk.logger.log(2, InAppViewEngine::styleContainerGifMissingLog);
                throw new UnsupportedOperationException("Library support not found: Image and gif require Glide library.");
            }
            ImageView imageView = new ImageView(getContext());

            RelativeLayout.LayoutParams params;
            // With a container type on the primary style, the image fills the container and the
            // factory sets it up. Otherwise the width loses the exclusion and the height loses it
            // only for non-primary containers. Example: 900 x 1200 with 12 x 12 excluded gives 888
            // x 1200 for the primary container and 888 x 1188 otherwise.
            if (getPrimaryContainer().getContainerType() != null) {
                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                mediaFactory.setFullScreenImage(style, imageView);
            } else {
                int height;
                if (isPrimaryContainer) {
                    height = dimension.height;
                } else {
                    height = dimension.height - toExclude.height;
                }
                params = new RelativeLayout.LayoutParams(dimension.width - toExclude.width, height);
            }

            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            // A gif needs its file in the cache, while other images need a decodable bitmap; a
            // missing one fails the build with ImageNotFoundException.
            if (InAppDebugLogger.isGif(style.getBackground().content)) {
                File file = mediaCache.getFile(style.getBackground().content, campaign.getCampaignId());
                if (file == null || !file.exists()) {
                    throw new ImageNotFoundException("Gif Download failure");
                }

                ImageLoader.loadImage(super.getContext(), sdk, imageView, file, style.getBorder(), density, true);
            } else {
                Bitmap bitmap = mediaCache.getBitmap(super.getContext(), style.getBackground().content, campaign.getCampaignId());
                if (bitmap == null)
                    throw new ImageNotFoundException("Image Download failure");

                // The bitmap is scaled to the full dimension, not to the reduced layout size set
                // above; FIT_XY then stretches it to the view.
                Bitmap scaledBitmap = ViewUtils.scaleBitmap(bitmap, dimension);
                if (scaledBitmap == null)
                    throw new ImageNotFoundException("Image Scaling failure");

                ImageLoader.loadImage(super.getContext(), sdk, imageView, scaledBitmap, style.getBorder(), density, false);
            }
            // Index 0 places the image behind every child already added, including the content in
            // createPrimaryContainer.
            mainContainer.addView(imageView, 0);
        } else {
            GradientDrawable gradientDrawable = new GradientDrawable();
            if (style.getBackground().color != null) {
                int color = ViewUtils.parseColor(style.getBackground().color);
                gradientDrawable.setColor(color);
            }

            if (style.getBorder() != null)
                ViewUtils.applyBorderStyle(style.getBorder(), gradientDrawable, density);

            ViewUtils.applyBackground(mainContainer, gradientDrawable, campaign.getDisplayType());
        }

        ViewUtils.applyCornerRadius(borderRadius, mainContainer);
    }

    /**
     * Styles a nested LinearLayout. A background colour is set first; when a border exists it is
     * replaced by a border drawable filled with the same colour, so the colour survives.
     * Background content is not handled here.
     */
    private void styleContainer(LinearLayout container, ContainerStyle style) {
        if (style.getBackground() != null && style.getBackground().color != null) {
            container.setBackgroundColor(ViewUtils.parseColor(style.getBackground().color));
        }
        if (style.getBorder() != null) {
            //set Border
            GradientDrawable drawable = ViewUtils.createGradient(style.getBorder(), density);

            //Applying background
            if (style.getBackground() != null && style.getBackground().color != null) {
                int color = ViewUtils.parseColor(style.getBackground().color);
                drawable.setColor(color);
            }

            ViewUtils.applyBackground(container, drawable, campaign.getDisplayType());
        }
    }

    /**
     * setAllCaps(false) keeps the campaign's own letter casing on Buttons, whose themes may
     * capitalise text.
     */
    private void setTextContent(TextView textView, TextContent content) {
        textView.setText(content.value);
        textView.setAllCaps(false);
    }

    /**
     * Gives a container its size: the width from the style and the larger of the style height and
     * its measured height, with the height forced to MATCH_PARENT when the primary container type
     * is FULLSCREEN. The params class must match the parent layout.
     */
    private void applyContainerLayoutParams(View view, BaseStyle style, Boolean isPrimaryContainer) {
        Dimensions dim = ViewUtils.calculateDimensions(deviceDimen, style);

        sdk.logger.log(() -> setViewDimensionsPopUpLog(dim));
        Dimensions measuredDimens = measureView(view);
        sdk.logger.log(() -> setViewDimensionsPopUpComputedLog(measuredDimens));

        dim.height = Math.max(dim.height, measuredDimens.height);

        if (getPrimaryContainer().getContainerType() == ContainerType.FULLSCREEN) {
            dim.height = LinearLayout.LayoutParams.MATCH_PARENT;
        }

        view.setLayoutParams(isPrimaryContainer
                ? new RelativeLayout.LayoutParams(dim.width, dim.height)
                : new LinearLayout.LayoutParams(dim.width, dim.height));
    }

    /**
     * Reads the primary item's style on each call; a missing primary item throws
     * IllegalStateException, which createView catches.
     */
    private ContainerStyle getPrimaryContainer() {
        if (campaign.getPrimaryItem() == null) {
            throw new IllegalStateException("no primary container found");
        }
        return (ContainerStyle) campaign.getPrimaryItem().style;
    }

    /**
     * Checks that the gif file is cached and sizes the view from the style's aspect ratio. The
     * actual load is posted to the main thread, so load errors are only logged by loadGifIntoView
     * and never reach createView.
     */
    private void loadGif(ImageView imageView, boolean isFullScreen, WidgetPayload widget, ImageStyle imageStyle, Dimensions reducedDimensions, Border border) throws ImageNotFoundException {
        sdk.logger.log(() -> loadGifStartLog());
        File file = mediaCache.getFile(widget.getContent().value, campaign.getCampaignId());
        if (file == null || !file.exists()) {
            throw new ImageNotFoundException("Gif Download failure");
        }
        sdk.logger.log(() -> loadGifRealDimensionLog(imageStyle));

        // Example: a style of 300 x 150 and a reduced width of 882 give (150 * 882) / 300 = 441 in
        // height. The computation uses floating point and is truncated at the end.
        reducedDimensions.height = (int) ((imageStyle.height * reducedDimensions.width) / imageStyle.width);

        sdk.logger.log(() -> loadGifFinalDimensionLog(reducedDimensions));

        // Full-screen gifs go into a FrameLayout wrapper, so they get centred FrameLayout params
        // and stretch to fill; others get LinearLayout params and keep their aspect ratio inside
        // the view.
        if (isFullScreen) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(reducedDimensions.width, reducedDimensions.height);
            params.gravity = Gravity.CENTER;
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            imageView.setLayoutParams(new LinearLayout.LayoutParams(reducedDimensions.width, reducedDimensions.height));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        MainThreadHandler.Companion.getHandler().post(() -> loadGifIntoView(imageView, file, border));
        sdk.logger.log(() -> loadGifCompletedLog());
    }

    /**
     * Handles a focusable widget's focus changes. On gaining focus the root is given to
     * handleFocus first; handleWidgetFocus runs for both gain and loss. Throwables are logged and
     * swallowed so a focus change never crashes the host.
     */
    private void onWidgetFocusChange(WidgetPayload widget, View view, boolean hasFocus) {
        sdk.logger.log(() -> onFocusChangeLog(hasFocus));
        try {
            if (hasFocus) {
                ViewUtils.handleFocus(super.getContext(), sdk, view, inAppView, campaign);
            }

            ViewUtils.handleWidgetFocus(sdk, view, widget, hasFocus);
        } catch (Throwable throwable) {
            sdk.logger.log(1, throwable, InAppViewEngine::onFocusChangeEmptyLog);
        }
    }

    /**
     * Creates the close button as an ImageView. The icon comes from the cache by content value, or
     * from a bundled placeholder when missing, and is scaled to 24dp inside a 42dp box with 6dp
     * padding. Example at density 2: an 84px box, a 48px icon and 12px padding, with the box
     * height lowered to the container height if that is smaller.
     */
    private View createCloseButton(WidgetPayload payload, Dimensions containerDimens) {
        sdk.logger.log(() -> createCloseButtonLog(payload));
        Bitmap bitmap = mediaCache.getBitmap(super.getContext(), payload.getContent().value, campaign.getCampaignId());

        if (bitmap == null)
            bitmap = BitmapFactory.decodeResource(super.getContext().getResources(), PlaceholderResources.closeIcon);

        ImageView closeBtn = new ImageView(super.getContext());

        Dimensions dimensions = new Dimensions((int) (42 * density), Math.min((int) (42 * density), containerDimens.height));
        int iconSize = (int) (24 * density);
        Bitmap scaledBitmap = ViewUtils.scaleBitmap(bitmap, new Dimensions(iconSize, iconSize));
        closeBtn.setImageBitmap(scaledBitmap);

        // RelativeLayout params are required because positionCloseButton casts to that class.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dimensions.width, dimensions.height);

        int padding = (int) (6 * density);

        Padding closeBtnPadding = new Padding(padding, padding, padding, padding);

        closeBtn.setPadding(closeBtnPadding.left, closeBtnPadding.top, closeBtnPadding.right, closeBtnPadding.bottom);
        closeBtn.setLayoutParams(layoutParams);
        closeBtn.setClickable(true);

        attachClickActions(closeBtn, payload.getActions());

        return closeBtn;
    }

    /**
     * A null action list attaches no listener. An empty list attaches a listener that runs
     * nothing.
     */
    private void attachClickActions(View view, List<CampaignAction> actions) {
        if (actions == null) {
            sdk.logger.log(InAppViewEngine::addActionNoTypeLog);
        } else {
            sdk.logger.log(() -> addActionLog(actions));
            view.setOnClickListener(view1 -> executeActions(actions, view1));
        }
    }

    /**
     * Runs a view's actions in list order with a fresh executor. The activity is read at click
     * time, and the click is ignored when none is available.
     */
    private void executeActions(final List<CampaignAction> actions, View viewClicked) {
        Activity activity = ActivityHolder.INSTANCE.getActivity();
        if (activity == null) {
            sdk.logger.log(InAppViewEngine::addActionNoActivityLog);
            return;
        }

        ActionExecutor executor = new ActionExecutor(activity, sdk);
        for (CampaignAction action : actions) {
            sdk.logger.log(() -> onClickLog(action));
            // Each action receives the root, so actions that act on the in-app view act on the
            // whole campaign, not the clicked widget.
            executor.execute(inAppView, action, campaign);
        }
    }

    /**
     * MeasureSpec.UNSPECIFIED is passed as the whole spec for both axes, which is unspecified mode
     * with size 0, so the view reports its desired size without constraints.
     */
    private Dimensions measureView(View view) {
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return new Dimensions(view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /**
     * Uses the display metrics of the base context and truncates. Example: 48dp at density 2.625
     * gives 126px.
     */
    private int dpToPx(double dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                (float) dp, getContext().getResources().getDisplayMetrics());
    }

    /**
     * Returns a new Dimensions of twice the item's border width in pixels, counted only when both
     * a background and a border are set, plus the given exclusion, which is not modified. Example:
     * a 1dp border at density 3 with 12 x 12 given returns 18 x 18.
     */
    private Dimensions getStyleDimensionsToExclude(ContainerItem item, boolean isPrimaryContainer, Dimensions toExclude) {
        sdk.logger.log(InAppViewEngine::getStyleDimensionsLog);
        ContainerStyle style = (ContainerStyle) item.style;
        int borderWidth = 0;
        if (style.getBackground() != null && style.getBorder() != null) {
            borderWidth = (int) (style.getBorder().width * density);
        }
        Dimensions dimensions = new Dimensions(borderWidth * 2, borderWidth * 2);
        sdk.logger.log(() -> getStyleDimensionsExcludeLog());
        sdk.logger.log(() -> getStyleDimensionsToExcludeLog(dimensions));
        dimensions.width += toExclude.width;
        dimensions.height += toExclude.height;

        sdk.logger.log(() -> getStyleDimensionsCompletedLog(dimensions));
        return dimensions;
    }

    /**
     * Sets the view's height from the bitmap's aspect ratio at the given width and loads the
     * scaled bitmap. The widgetDimension argument is modified, so the caller's reducedDimensions
     * holds the final size.
     */
    private void loadImageIntoView(ImageView imageView, WidgetPayload widget, Dimensions widgetDimension, Border border) throws ImageNotFoundException {
        sdk.logger.log(() -> loadBitmapStartLog());
        Bitmap bitmap = mediaCache.getBitmap(getContext(), widget.getContent().value, campaign.getCampaignId());
        if (bitmap == null) throw new ImageNotFoundException("Image Download failure");
        Dimensions imgDimension = new Dimensions(bitmap.getWidth(), bitmap.getHeight());
        sdk.logger.log(() -> loadBitmapImageDimensionLog(imgDimension));
        // Integer arithmetic. Example: a 600 x 400 bitmap at width 882 gives 400 * 882 / 600 =
        // 588.
        widgetDimension.height = imgDimension.height * widgetDimension.width / imgDimension.width;
        sdk.logger.log(() -> loadBitmapFinalDimensionLog(widgetDimension));
        imageView.setLayoutParams(new LinearLayout.LayoutParams(widgetDimension.width, widgetDimension.height));

        Bitmap scaledBitmap = ViewUtils.scaleBitmap(bitmap, widgetDimension);
        if (scaledBitmap == null) throw new ImageNotFoundException("Image Scaling failure");

        ImageLoader.loadImage(super.getContext(), sdk, imageView, scaledBitmap, border, density, false);
        sdk.logger.log(() -> loadBitmapCompletedLog());
    }

    /**
     * Runs later from the main thread handler, after createView has returned, so failures here are
     * only logged.
     */
    private void loadGifIntoView(ImageView imageView, File gifFile, Border border) {
        try {
            ImageLoader.loadImage(super.getContext(), sdk, imageView, gifFile, border, density, true);
        } catch (Throwable throwable) {
            sdk.logger.log(1, throwable, InAppViewEngine::styleContainerPrefixLog);
        }
    }

    /**
     * Returns the first item of the given category in list order, or null when none matches.
     */
    private ContentItem findWidgetByCategory(List<ContentItem> items, WidgetCategory category) {
        for (ContentItem item : items) {
            if (item.type == category)
                return item;
        }
        return null;
    }

    /**
     * Handles a change on a custom rating bar, whether or not it came from a touch. It looks up
     * the widget's rating change action and the icon for the rating, stores the icon's value in
     * the action and executes it with the root. Each missing piece logs and stops, and any
     * throwable is logged and swallowed.
     */
    private void onCustomRatingChanged(WidgetPayload currentWidget, CustomRatingStyle customRatingStyle, RatingBar ratingBar, float rating, boolean isTouchEvent) {
        try {
            sdk.logger.log(() -> customRatingChangedLog(rating));
            RatingChangeAction ratingAction = ViewUtils.findRatingChangeAction(currentWidget.getActions());

            if (ratingAction == null) {
                sdk.logger.log(InAppViewEngine::ratingChangeActionNullLog);
                return;
            }

            // The rating is truncated before the lookup. Example: 3.5 and 3.0 both look up icon 3.
            RatingIcon ratingIcon = (RatingIcon) customRatingStyle.getIcons().get((int) rating);

            if (ratingIcon == null) {
                sdk.logger.log(1, () -> ratingIconMissingLog(rating));
                return;
            }

            // Stores the icon's value in the action's rating before execution, so the executor
            // receives the selected value.
            ViewUtils.setRatingValue(ratingAction.getRating(), ratingIcon.getIcon());

            Activity activity = ActivityHolder.INSTANCE.getActivity();
            if (activity == null) {
                sdk.logger.log(InAppViewEngine::ratingActivityNullLog);
                return;
            }
            ActionExecutor executor = new ActionExecutor(activity, sdk);
            executor.execute(inAppView, ratingAction, campaign);
        } catch (Throwable throwable) {
            sdk.logger.log(1, throwable, InAppViewEngine::customRatingErrorLog);
        }
    }

//#################################################### LOGGER METHODS ##################################################################//

    private String createInAppStartLog() {
        // Instance method because it reads the campaign id.
        return "InApp_8.3.0_ViewEngine createInApp() : Will try to create in-app view for campaign-id: " + campaign.getCampaignId();
    }

    private String deviceDimensionsLog() {
        // Includes the device dimensions' string form and the status bar height, as read in the
        // constructor.
        return "InApp_8.3.0_ViewEngine createInApp() : Device Dimensions: " + deviceDimen + " Status Bar height: " + statusBarHeight;
    }

    private static String createInAppCompleteLog() {
        return "InApp_8.3.0_ViewEngine createInApp() : InApp creation complete, returning created view.";
    }

    private static String createInAppPrefixLog() {
        return "InApp_8.3.0_ViewEngine createInApp() : ";
    }

    private static String popUpDimensionsLog(Dimensions dimension) {
        return "InApp_8.3.0_ViewEngine createPopUp() : Pop up view Dimensions: " + dimension;
    }

    private static String addActionNoTypeLog() {
        return "InApp_8.3.0_ViewEngine addAction() : View does not have any actionType.";
    }

    private static String addActionLog(List<CampaignAction> actions) {
        return "InApp_8.3.0_ViewEngine addAction() : Will try to execute actionType: " + actions;
    }

    private static String onClickLog(CampaignAction action) {
        return "InApp_8.3.0_ViewEngine onClick() : Will execute actionType: " + action;
    }

    private static String createButtonLog(WidgetPayload payload) {
        return "InApp_8.3.0_ViewEngine createButton() : Will create button widget " + payload;
    }

    private static String createButtonStyleLog(ButtonStyle style) {
        return "InApp_8.3.0_ViewEngine createButton() : Style: " + style;
    }

    private static String createButtonCampaignDimensionLog(Dimensions dimensions) {
        return "InApp_8.3.0_ViewEngine createButton() : Campaign Dimension: " + dimensions;
    }

    private static String createButtonPaddingLog(Padding padding) {
        return "InApp_8.3.0_ViewEngine createButton() : Padding: " + padding;
    }

    private static String createButtonCalculatedDimensionLog(Dimensions dimensions) {
        return "InApp_8.3.0_ViewEngine createButton() : Calculated Dimensions: " + dimensions;
    }

    private static String createButtonMinHeightLog(int minHeight) {
        return "InApp_8.3.0_ViewEngine createButton() : Minimum height for widget: " + minHeight;
    }

    private static String createButtonFinalDimensionLog(Dimensions dimensions) {
        return "InApp_8.3.0_ViewEngine createButton() : Final Dimensions: " + dimensions;
    }

    private static String createRatingBarLog(WidgetPayload payload) {
        return "InApp_8.3.0_ViewEngine createRatingBar() : Will create rating widget: " + payload;
    }

    private static String createRatingBarDimensionLog(Dimensions dimensions) {
        return "InApp_8.3.0_ViewEngine createRatingBar() : Campaign dimensions: " + dimensions;
    }

    private static String createTextViewLog(WidgetPayload payload) {
        return "InApp_8.3.0_ViewEngine createTextView() : Will create text widget: " + payload;
    }

    private static String createTextViewDimensionLog(Dimensions dimensions) {
        return "InApp_8.3.0_ViewEngine createTextView() : Campaign Dimension: " + dimensions;
    }

    private static String createTextViewExcludeLog(Dimensions dimensions) {
        return "InApp_8.3.0_ViewEngine createTextView() : toExclude: " + dimensions;
    }

    private static String createTextViewFinalLog(Dimensions dimensions) {
        return "InApp_8.3.0_ViewEngine createTextView() : Final Dimensions: " + dimensions;
    }

    private static String createTextViewPaddingLog(Padding padding) {
        return "InApp_8.3.0_ViewEngine createTextView() : Padding: " + padding;
    }

    private static String transformPaddingLog(Padding padding) {
        return "InApp_8.3.0_ViewEngine transformPadding() : Padding: " + padding;
    }

    private static String createWidgetLog(WidgetPayload payload) {
        return "InApp_8.3.0_ViewEngine createWidget() : Creating widget: " + payload;
    }

    private static String createWidgetExcludeLog(Dimensions dimensions) {
        return "InApp_8.3.0_ViewEngine createWidget() : toExclude: " + dimensions;
    }

    private static String createImageViewWidgetLog(WidgetPayload payload) {
        return "InApp_8.3.0_ViewEngine createImageView() : Will create this widget: " + payload;
    }

    private static String createImageViewCampaignDimensionLog(Dimensions dimensions) {
        return "InApp_8.3.0_ViewEngine createImageView() : Campaign Dimension: " + dimensions;
    }

    private static String createImageViewExcludeLog(Dimensions dimensions) {
        return "InApp_8.3.0_ViewEngine createImageView() : toExclude: " + dimensions;
    }

    private static String createImageViewFullscreenLog(Dimensions dimensions) {
        return "InApp_8.3.0_ViewEngine createImageView(): fullscreen Dimensions: " + dimensions;
    }

    private static String createImageViewMarginLog(Padding padding) {
        return "InApp_8.3.0_ViewEngine createImageView() : Image marginSpacing: " + padding;
    }

    private static String createImageViewPaddingLog(Padding padding) {
        return "InApp_8.3.0_ViewEngine createImageView() : Image Padding: " + padding;
    }

    private static String createImageViewCompletedLog(WidgetPayload widgetPayload) {
        return "InApp_8.3.0_ViewEngine createImageView() : widget: " + widgetPayload + " creation completed";
    }

    private static String resizableGifContainerLog() {
        return "InApp_8.3.0_ViewEngine createImageView() : resizeable gif, creating container";
    }

    private static String createImageViewGifMissingLog() {
        return "InApp_8.3.0_ViewEngine createImageView() : Image is of gif type, gif dependency not present";
    }

    private static String primaryContainerStartLog() {
        return "InApp_8.3.0_ViewEngine createPrimaryContainer() : will create primary container";
    }

    private static String primaryContainerCampaignDimensionLog(Dimensions dimensions) {
        return "InApp_8.3.0_ViewEngine createPrimaryContainer() : Campaign Dimension: " + dimensions;
    }

    private static String primaryContainerComputedDimensionLog(Dimensions dimensions) {
        return "InApp_8.3.0_ViewEngine createPrimaryContainer() : Computed Dimension: " + dimensions;
    }

    private static String primaryContainerCompletedLog() {
        return "InApp_8.3.0_ViewEngine createPrimaryContainer() : creation completed.";
    }

    private static String styleContainerPrefixLog() {
        return "InApp_8.3.0_ViewEngine styleContainer() : ";
    }

    private static String styleContainerStartLog() {
        // Builds on styleContainerPrefixLog, as do the other style messages below.
        return styleContainerPrefixLog() + "will style container";
    }

    private static String styleContainerBorderLog(int borderWidth, int borderRadius) {
        return styleContainerPrefixLog() + "borderWidth: " + borderWidth + ", borderRadius: " + borderRadius;
    }

    private static String styleContainerBackgroundLog() {
        return styleContainerPrefixLog() + "background has content.";
    }

    private static String styleContainerGifMissingLog() {
        return styleContainerPrefixLog() + "Image is of gif type,glide library is missing.";
    }

    private static String setPrimaryContainerDimensionsLog() {
        return "InApp_8.3.0_ViewEngine setPrimaryContainerDimensions() : will set dimensions";
    }

    private static String setPrimaryContainerDimensionsCompletedLog() {
        return "InApp_8.3.0_ViewEngine setPrimaryContainerDimensions() : completed";
    }

    private static String getStyleDimensionsLog() {
        return "InApp_8.3.0_ViewEngine getStyleDimensionsToExclude() : will set dimensions";
    }

    private static String getStyleDimensionsCompletedLog(Dimensions dimensions) {
        return "InApp_8.3.0_ViewEngine getStyleDimensionsToExclude() : completed toExclude: " + dimensions;
    }

    private static String createCloseButtonLog(WidgetPayload payload) {
        return "InApp_8.3.0_ViewEngine createCloseButton() : Will create close button. " + payload;
    }

    private static String loadBitmapStartLog() {
        return "InApp_8.3.0_ViewEngine loadBitmap() : will load bitmap in ImageView.";
    }

    private static String loadBitmapImageDimensionLog(Dimensions dimensions) {
        return "InApp_8.3.0_ViewEngine loadBitmap() : Image dimensions: " + dimensions;
    }

    private static String loadBitmapFinalDimensionLog(Dimensions dimensions) {
        return "InApp_8.3.0_ViewEngine loadBitmap() : Final dimensions: " + dimensions;
    }

    private static String loadBitmapCompletedLog() {
        return "InApp_8.3.0_ViewEngine loadBitmap() : completed";
    }

    private static String loadGifStartLog() {
        return "InApp_8.3.0_ViewEngine loadGif() : will load gif in ImageView.";
    }

    private static String loadGifRealDimensionLog(ImageStyle dimensions) {
        // Width and height from the style are truncated to int only for the message.
        return "InApp_8.3.0_ViewEngine loadGif() : Real dimensions: " + new Dimensions((int) dimensions.width, (int) dimensions.height);
    }

    private static String loadGifFinalDimensionLog(Dimensions dimensions) {
        return "InApp_8.3.0_ViewEngine loadGif() : Final Dimensions: " + dimensions;
    }

    private static String loadGifCompletedLog() {
        return "InApp_8.3.0_ViewEngine loadGif() : completed";
    }

    private static String onFocusChangeEmptyLog() {
        return "InApp_8.3.0_ViewEngine onFocusChange() :";
    }

    private static String onFocusChangeLog(boolean hasFocus) {
        return "InApp_8.3.0_ViewEngine onFocusChange() : hasFocus: " + hasFocus;
    }

    private static String addActionNoActivityLog() {
        return "InApp_8.3.0_ViewEngine addAction() : Activity is null, Returning";
    }

    private String getStyleDimensionsExcludeLog() {
        // Reads the field at call time; during the first call from buildCampaignView it is not yet
        // assigned, so the message shows null.
        return "InApp_8.3.0_ViewEngine getStyleDimensionsToExclude() : primaryContainerExcludeDimen: " + primaryContainerExcludeDimen;
    }

    private static String getStyleDimensionsToExcludeLog(Dimensions dimensions) {
        return "InApp_8.3.0_ViewEngine getStyleDimensionsToExclude() : toExclude: " + dimensions;
    }

    private static String createContainerLog(ContainerItem containerItem) {
        return "InApp_8.3.0_ViewEngine createContainer() : " + containerItem.style;
    }

    private static String createContainerWidgetSkippedLog(WidgetPayload widgetPayload) {
        return "InApp_8.3.0_ViewEngine createContainer() : Display type of widget is false. Will not create widget. " + widgetPayload;
    }

    private static String createContainerSkippedLog(ContainerItem containerItem) {
        return "InApp_8.3.0_ViewEngine createContainer() : Display type of container is false. Will not create container. " + containerItem;
    }

    private static String setViewDimensionsPopUpLog(Dimensions dimensions) {
        return "InApp_8.3.0_ViewEngine setViewDimensionsPopUp() : Campaign Dimension " + dimensions;
    }

    private static String setViewDimensionsPopUpComputedLog(Dimensions dimensions) {
        return "InApp_8.3.0_ViewEngine setViewDimensionsPopUp() : Computed dimension: " + dimensions;
    }

    private static String ratingChangeActionNullLog() {
        return "InApp_8.3.0_ViewEngine createCustomRatingBar() onRatingChanged() : ratingChangeAction is null.";
    }

    private static String ratingIconMissingLog(float rating) {
        return "InApp_8.3.0_ViewEngine createCustomRatingBar() : Couldn't find rating icon for rating " + rating;
    }

    private static String ratingActivityNullLog() {
        // Same text as addActionNoActivityLog, though it is logged from the custom rating path.
        return "InApp_8.3.0_ViewEngine addAction() : Activity is null, Returning";
    }

    private static String customRatingErrorLog() {
        return "InApp_8.3.0_ViewEngine createCustomRatingBar() : ";
    }

    private static String customRatingCreatedLog() {
        return "InApp_8.3.0_ViewEngine createCustomRatingBar() : MoECustomRatingBar created successfully.";
    }

    private static String customRatingChangedLog(float rating) {
        // Shows the raw float rating before truncation to an icon key.
        return "InApp_8.3.0_ViewEngine createCustomRatingBar() : onRatingChanged() : rating: " + rating;
    }

    private static String createCustomRatingBarLog(WidgetPayload payload) {
        return "InApp_8.3.0_ViewEngine createCustomRatingBar() : Will create rating widget: " + payload;
    }
}
