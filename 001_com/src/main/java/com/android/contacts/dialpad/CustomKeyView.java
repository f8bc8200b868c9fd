/*
 * Draws one dialpad key, placed by one of four layout modes. Each key has a primary label and a
 * secondary element, which is letter text, one or two extra text lines, or an icon, plus an
 * optional border line along the bottom. The attribute constructor reads texts, sizes, spacings
 * and colors from styled attributes, with skin colors replacing theme colors when a skin is
 * enabled. initPaints then builds the paints and caches the text bounds once. onMeasure stores the
 * offered size in viewWidth and viewHeight, and onDraw derives every coordinate from those sizes
 * and the cached bounds on each draw.
 */
package com.android.contacts.dialpad;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.android.contacts.skin.SkinHelper;
import com.teltario.contacts.R;
import com.teltario.contacts.res.KeyViewStyleable;

public class CustomKeyView extends View {
    private Drawable icon;
    private String primaryText;
    private String letterText;
    private Paint letterPaint;
    private Paint textPaint;
    private Paint subTextPaint;
    private Rect primaryTextBounds;
    private Rect letterBounds;
    private Rect subTextBounds;
    private float horizontalOffset;
    private float verticalSpacing;
    private float letterSpacing;
    private float primaryTextSize;
    private float letterTextSize;
    private int primaryColor;
    private int letterColor;
    private int iconTint;
    /**
     * Selects the layout. Mode 1 stacks the label over the letters, centered. Mode 4 puts the
     * label and letters side by side in one row. Mode 2 puts the label at the left with the extra
     * lines to its right. Mode 3 stacks the label, first line and second line, centered. Other
     * values load no secondary attributes and draw only the border.
     */
    private int layoutMode;
    private final int modeOne = 1;
    private final int modeTwo = 2;
    private final int modeThree = 3;
    private final int modeFour = 4;
    private String firstLineText;
    private String secondLineText;
    private float firstLineTextSize;
    private float secondLineTextSize;
    private int firstLineColor;
    private int secondLineColor;
    private float firstLineSpacing;
    private float secondLineSpacing;
    private float primaryTextOffsetX;
    private float firstLineOffsetX;
    private float secondLineOffsetX;
    private float bottomSpacing;
    /**
     * Used in mode 1 only: centers the label itself vertically and hangs the letters below it,
     * instead of centering label and letters as one block.
     */
    private boolean textCentered = false;
    private boolean showBorder = false;
    private Paint borderPaint;
    private float borderLength;
    private float borderWidth;
    private int borderColor;
    /**
     * Horizontal shift for the key's column, set once in the constructor. In mode 4 every key gets
     * plus the dialpad padding. Otherwise 1, 4, 7 and * get plus it, 3, 6, 9 and # get minus it,
     * and all other keys get 0.
     */
    private float paddingX;
    /**
     * Written only by onMeasure; both stay 0 until the view is measured, and onDraw positions
     * everything from them.
     */
    private int viewWidth;
    private int viewHeight;

    private int styleIndex;

    /**
     * Keys created in code start with an empty label so initPaints can measure it; layoutMode
     * stays 0, which matches no mode, so onDraw draws nothing.
     */
    public CustomKeyView(Context context) {
        super(context);
        primaryText = "";
        viewWidth = 0;
        viewHeight = 0;
        initPaints();
    }

    public CustomKeyView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Load attributes
        final TypedArray array = context.getTheme().obtainStyledAttributes(attrs, KeyViewStyleable.KEY_VIEW_STYLEABLE,
                0, 0);

        // The indices below are positions in KeyViewStyleable.KEY_VIEW_STYLEABLE; the finally
        // block recycles the array even if a read throws.
        try {
            styleIndex = -1;
            // A missing mode attribute means mode 1.
            layoutMode = array.getInteger(28, modeOne);
            icon = array.getDrawable(0);
            // The layout has to supply this text: outside mode 4 it is compared right below, and
            // initPaints measures it in every mode.
            primaryText = array.getString(8);
            primaryTextSize = array.getDimension(10, 0);
            horizontalOffset = array.getDimension(6, 0);
            verticalSpacing = array.getDimension(7, 0);
            textCentered = array.getBoolean(15, false);
            showBorder = array.getBoolean(4, false);
            borderLength = array.getDimension(3, 0);
            // The border stroke defaults to 1 pixel when unset, while the border length defaults
            // to 0.
            borderWidth = array.getDimension(2, 1);
            if (layoutMode == modeFour) {
                paddingX = getResources().getDimension(R.dimen.twelvekey_dialpad_padding);
            } else {
                // Left-column keys shift right by the padding and right-column keys shift left;
                // with a 12px padding, "4" gets 12, "6" gets -12 and "5" gets 0.
                if (primaryText.equals("1") || primaryText.equals("4")
                        || primaryText.equals("7") || primaryText.equals("*")) {
                    paddingX = getResources().getDimension(R.dimen.twelvekey_dialpad_padding);
                } else if (primaryText.equals("3") || primaryText.equals("6")
                        || primaryText.equals("9") || primaryText.equals("#")) {
                    paddingX = -getResources().getDimension(R.dimen.twelvekey_dialpad_padding);
                } else {
                    paddingX = 0;
                }
            }
            // Load color
            if(SkinHelper.isSkinEnabled()) {
                primaryColor  = SkinHelper.getSkinColor(2);
                borderColor   = SkinHelper.blendSkinColor(SkinHelper.getSkinColor(2), 0.15f);
                iconTint      = SkinHelper.blendSkinColor(SkinHelper.getSkinColor(2), 0.6f);
            } else {
                primaryColor  = array.getColor(9, Color.BLACK);
                borderColor   = array.getColor(1, Color.BLACK);
                iconTint      = array.getColor(5, Color.BLACK);
            }

            // Only the fields of the chosen mode are loaded; the fields of the other modes keep 0
            // or null.
            switch (layoutMode) {
                case modeOne:
                    // fall-through
                case modeFour:
                    // Load additional attributes
                    letterText = array.getString(12);
                    if(SkinHelper.isSkinEnabled()) {
                        letterColor = iconTint;
                    } else {
                        letterColor = array.getColor(13, Color.BLACK);
                    }
                    letterTextSize = array.getDimension(14, 0);
                    letterSpacing = array.getDimension(11, 0);
                    break;
                case modeTwo:
                case modeThree:
                    firstLineText = array.getString(19);
                    secondLineText = array.getString(22);
                    if(SkinHelper.isSkinEnabled()) {
                        firstLineColor  = iconTint;
                        secondLineColor = iconTint;
                    } else {
                        firstLineColor  = array.getColor(20, Color.BLACK);
                        secondLineColor = array.getColor(23, Color.BLACK);
                    }
                    firstLineTextSize = array.getDimension(21, 0);
                    secondLineTextSize = array.getDimension(24, 0);
                    firstLineSpacing = array.getDimension(17, 0);
                    secondLineSpacing = array.getDimension(18, 0);
                    firstLineOffsetX = array.getDimension(16, 0);
                    secondLineOffsetX = array.getDimension(25, 0);
                    bottomSpacing = array.getDimension(27, 0);
                    primaryTextOffsetX = array.getDimension(26, 0);
                    break;
            }
        } finally {
            array.recycle();
        }

        // The paints and bounds depend on every field read above, so they are built only after the
        // array has been processed.
        initPaints();
    }

    /**
     * Builds the paints from the current fields and measures text bounds once; onDraw only reads
     * these cached bounds and never measures again.
     */
    private void initPaints() {
        primaryTextBounds = new Rect();
        letterBounds = new Rect();

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(primaryTextSize);
        textPaint.setColor(primaryColor);
        // Needs a non-null label; an empty one gives zero-size bounds.
        textPaint.getTextBounds(primaryText, 0, primaryText.length(), primaryTextBounds);

        // One paint serves the letters in modes 1 and 4 and the first line in modes 2 and 3; with
        // empty text it keeps its defaults and letterBounds stays zero-size.
        letterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        switch (layoutMode) {
            case modeOne:
                // fall-through
            case modeFour:
                if (!TextUtils.isEmpty(letterText)) {
                    letterPaint.setTextSize(letterTextSize);
                    letterPaint.setColor(letterColor);
                    letterPaint.getTextBounds(letterText, 0, letterText.length(), letterBounds);
                }
                break;
            case modeTwo:
                // fall-through
            case modeThree:
                if (!TextUtils.isEmpty(firstLineText)) {
                    letterPaint.setTextSize(firstLineTextSize);
                    letterPaint.setColor(firstLineColor);
                    letterPaint.getTextBounds(firstLineText, 0, firstLineText.length(),
                            letterBounds);
                }
                if (!TextUtils.isEmpty(secondLineText)) {
                    // Created only when a second line exists; onDraw uses it only behind the same
                    // non-empty check.
                    subTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    subTextPaint.setTextSize(secondLineTextSize);
                    subTextPaint.setColor(secondLineColor);
                }
                if (icon == null) {
                    if (!TextUtils.isEmpty(firstLineText) && !TextUtils.isEmpty(secondLineText)) {
                        // The second-line bounds exist only without an icon and with
                        // both lines set. Otherwise subTextBounds stays null, which onDraw treats
                        // as a zero-size line.
                        subTextBounds = new Rect();
                        subTextPaint.getTextBounds(secondLineText, 0, secondLineText.length(),
                                subTextBounds);
                    }
                }

                break;
        }

        // Created only with showBorder, which onDraw checks again before drawing.
        if (showBorder) {
            borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // These sizes come from getTextBounds, the tight box around the glyphs, so they vary with
        // the characters drawn.
        float primaryTextWidth = primaryTextBounds.width();
        float primaryTextHeight = primaryTextBounds.height();

        float letterTextWidth;
        float letterTextHeight;
        float subTextWidth;
        float subTextHeight;
        switch (layoutMode) {
            case modeFour:
                // fall-through
            case modeOne:
                // An icon takes the letters' slot and is sized by its intrinsic dimensions.
                if (icon != null) {
                     letterTextWidth =
                         (float) icon.getIntrinsicWidth();
                    letterTextHeight =
                        (float) icon.getIntrinsicHeight();
                } else {
                    letterTextWidth = letterBounds.width();
                    letterTextHeight = letterBounds.height();
                }
                // Mode 1 centers label and letters as a block. Example: height 100, label 40,
                // letters 10, letterSpacing 10 gives remainder (100 - 40 - 10 - 10) / 2 = 20. The
                // label baseline is then 60 + verticalSpacing and the letter baseline is 100 - 20
                // = 80.
                if (layoutMode == modeOne) {
                    // Vertically center the content
                    float remainder = (viewHeight - primaryTextHeight - letterTextHeight - letterSpacing) / 2.0f;

                    // Primary text coordinates
                    float primaryTextX =(viewWidth - primaryTextWidth) / 2.0f;
                    float primaryTextY;
                    // When textCentered is set, with the same numbers the label baseline is 30 +
                    // 40 + verticalSpacing = 70 + verticalSpacing, and the letters follow at that
                    // value plus 10 + 10.
                    if (textCentered) {
                        primaryTextY = (viewHeight - primaryTextHeight) / 2.0f + primaryTextHeight + verticalSpacing;
                    } else {
                        primaryTextY = remainder + primaryTextHeight + verticalSpacing;
                    }

                    float letterTextX = (viewWidth - letterTextWidth) / 2.0f;
                    float letterTextY;

                    if (textCentered) {
                        letterTextY = primaryTextY + letterSpacing + letterTextHeight;
                    } else {
                        letterTextY = (viewHeight - remainder);
                    }

                    // Shift side-column keys horizontally by the dialpad padding
                    if (primaryText.equals("1")) {
                        // Key 1 moves only its label, left by horizontalOffset and right by
                        // paddingX; x 30, offset 4 and padding 12 give 38. The other side keys
                        // move both label and letters by paddingX alone.
                        primaryTextX = primaryTextX - horizontalOffset + paddingX;
                    } else if (primaryText.equals("4") || primaryText.equals("7")
                            || primaryText.equals("*") || primaryText.equals("3")
                            || primaryText.equals("6") || primaryText.equals("9")
                            || primaryText.equals("#")) {
                        primaryTextX += paddingX;
                        letterTextX += paddingX;
                    }
                    canvas.drawText(primaryText, primaryTextX, primaryTextY, textPaint);

                    // The icon's bottom edge sits on the letter baseline and its top is one icon
                    // height above it; its right edge mirrors the left one around the view's
                    // center before paddingX is added.
                    if (icon != null) {
                        // Convert the intrinsic width & height to int can lead to a precision loss.
                        // This precision loss causes the image to be cropped on drawing and thus,
                        // we convert the right & bottom bounds to int.
                        icon.setBounds((int) (paddingX + letterTextX),
                                (int) (letterTextY - letterTextHeight),
                                (int) (viewWidth - letterTextX + paddingX),
                                (int) letterTextY);
                        // The drawable is recolored with iconTint each time it is drawn.
                        icon.setTint(iconTint);
                        icon.draw(canvas);
                    } else {
                        if (!TextUtils.isEmpty(letterText)) {
                            canvas.drawText(letterText, letterTextX, letterTextY, letterPaint);
                        }
                    }
                } else {
                    // layout TwelveKeyOneLine
                    // Primary text coordinates
                    float primaryTextX = horizontalOffset + paddingX;
                    // Vertically center the content
                    float primaryTextY = (viewHeight - primaryTextHeight) / 2.0f;
                    // Mode 4 centers the label, then moves it left by horizontalOffset plus
                    // paddingX. Width 200, label 20, offset 10 and padding 12 give 90 - 22 = 68.
                    // Since paddingX is the plain padding in mode 4, every key moves the same way.
                    primaryTextX = (viewWidth - primaryTextWidth) / 2.0f - primaryTextX;
                    // Adding the label height turns the top of the centered box into a baseline,
                    // so the glyphs sit vertically centered before verticalSpacing nudges them.
                    primaryTextY = primaryTextY + primaryTextHeight + verticalSpacing;

                    canvas.drawText(primaryText, primaryTextX, primaryTextY, textPaint);

                    if (icon != null) {
                        // The icon starts two letterSpacing gaps after the label's right edge and
                        // is vertically centered.
                        primaryTextX = primaryTextX + letterSpacing * 2 + primaryTextWidth;
                        float letterTextX = primaryTextX;
                        float letterTextY = (viewHeight - letterTextHeight) / 2.0f;
                        icon.setTint(iconTint);
                        icon.setBounds((int) letterTextX,
                                (int) letterTextY,
                                (int) (letterTextX + letterTextWidth),
                                (int) (letterTextY + letterTextHeight));
                        icon.draw(canvas);
                    }
                    else if (!TextUtils.isEmpty(letterText)) {
                        // Letters start one gap after the label; ",", "+" and ";" get a second
                        // gap, which puts them where an icon would start. Label at 68, width 20
                        // and spacing 5 give 93, or 98 for "+".
                        float letterTextX = letterSpacing + primaryTextX + primaryTextWidth;
                        if (letterText.equals(",") || letterText.equals("+") || letterText.equals(";")) {
                            letterTextX += letterSpacing;
                        }
                        // Uses the same centered-box-to-baseline step as the label.
                        float letterTextY = letterTextHeight + (viewHeight - letterTextHeight) / 2.0f;

                        canvas.drawText(letterText, letterTextX, letterTextY, letterPaint);
                    }
                }
                break;
            case modeThree:
                // fall-through
            case modeTwo:
                // In modes 2 and 3 the letter sizes describe the first slot and the sub sizes the
                // second. With no icon they are the two text lines. With an icon and no first
                // line, the icon fills the first slot and the second is empty. With both, the
                // first line keeps the first slot and the icon takes the second.
                if (icon == null) {
                    letterTextWidth = letterBounds.width();
                    letterTextHeight = letterBounds.height();

                    if (subTextBounds != null) {
                        subTextWidth = subTextBounds.width();
                        subTextHeight = subTextBounds.height();
                    } else {
                        subTextWidth = 0;
                        subTextHeight = 0;
                    }
                } else {
                    if (TextUtils.isEmpty(firstLineText)) {
                        letterTextWidth = (float) icon.getIntrinsicWidth();
                        letterTextHeight = (float) icon.getIntrinsicHeight();

                        subTextWidth = 0;
                        subTextHeight = 0;
                    } else {
                        letterTextWidth = letterBounds.width();
                        letterTextHeight = letterBounds.height();

                        subTextWidth = (float) icon.getIntrinsicWidth();
                        subTextHeight = (float) icon.getIntrinsicHeight();
                    }
                }
                // Mode 2 pins the label horizontalOffset plus paddingX from the left edge and
                // centers it vertically; the extra items start firstLineOffsetX past the label's
                // right edge.
                if (layoutMode == modeTwo) {
                    // Primary text coordinates
                    float primaryTextX = horizontalOffset + paddingX;
                    // Vertically center the content
                    float primaryTextY = (viewHeight - primaryTextHeight) / 2.0f;
                    primaryTextY = primaryTextY + primaryTextHeight + verticalSpacing;

                    canvas.drawText(primaryText, primaryTextX, primaryTextY, textPaint);

                    // Primary text got drawn
                    // Here we will either draw an icon or a letter at the same X

                    float nonPrimaryTextX = primaryTextX + firstLineOffsetX + primaryTextWidth;
                    // Not a perfect center alignment, looks good enough though
                    float letterTextY =
                            (viewHeight - primaryTextHeight) / 2.0f + letterTextHeight
                                    - Math.abs(letterTextHeight + letterTextHeight + firstLineSpacing
                                            - primaryTextHeight) / 2.0f;
                    if (icon != null) {
                        icon.setTint(iconTint);
                        if (!TextUtils.isEmpty(firstLineText)) {
                            // The icon will be drawn along with letter text
                            canvas.drawText(firstLineText, nonPrimaryTextX, letterTextY,
                                    letterPaint);
                            icon.setBounds((int) nonPrimaryTextX,
                                    (int) (letterTextY + firstLineSpacing),
                                    (int) (nonPrimaryTextX + subTextWidth),
                                    (int) (letterTextY + firstLineSpacing + subTextHeight));
                            icon.draw(canvas);
                        } else {
                            // There is no letter text, so we just draw the icon where the letters
                            // are drawn.
                            // Not a perfect center alignment, looks good enough though
                            icon.setBounds((int) nonPrimaryTextX,
                                    (int) ((viewHeight - letterTextHeight) / 2.0f),
                                    (int) (nonPrimaryTextX + letterTextWidth),
                                    (int) ((viewHeight - letterTextHeight) / 2.0f
                                            + letterTextHeight));
                            icon.draw(canvas);
                        }
                    } else {
                        // Without an icon firstLineText is drawn in both branches with no empty
                        // check, so mode 2 keys without an icon need a first line.
                        if (!TextUtils.isEmpty(secondLineText)) {
                            // Draw the letter and subText
                            canvas.drawText(firstLineText, nonPrimaryTextX, letterTextY,
                                    letterPaint);
                            // The second line's top sits firstLineSpacing under the first
                            // baseline; its height is 0 when subTextBounds was not built.
                            float subTextY =
                                    letterTextY + firstLineSpacing + subTextHeight;
                            canvas.drawText(secondLineText, nonPrimaryTextX, subTextY,
                                    subTextPaint);

                        } else {
                            // There is no icon so we can center only the letter text
                            canvas.drawText(firstLineText, nonPrimaryTextX, (viewHeight
                                    - letterTextHeight) / 2.0f
                                    + letterTextHeight, letterPaint);
                        }
                    }
                } else {
                    // Center content
                    float remainder = (viewHeight - primaryTextHeight - letterTextHeight
                            - subTextHeight - firstLineSpacing - secondLineSpacing - bottomSpacing)
                            / 2.0f;

                    // Primary text coordinates
                    float primaryTextX = (viewWidth - primaryTextWidth) / 2.0f + paddingX;
                    float primaryTextY = remainder + primaryTextHeight + verticalSpacing;
                    // Only key 1 shifts its label, left by primaryTextOffsetX; the lines below it
                    // stay in place.
                    if (primaryText.equals("1")) {
                        primaryTextX -= primaryTextOffsetX;
                    }

                    float letterTextX = (viewWidth - letterTextWidth) / 2.0f + paddingX;
                    float letterTextY =
                            remainder + primaryTextHeight + firstLineSpacing + letterTextHeight;

                    float subTextX = (viewWidth - subTextWidth) / 2.0f + paddingX;
                    float subTextY =
                            secondLineSpacing + letterTextY + subTextHeight;
                    if (!TextUtils.isEmpty(firstLineText)) {
                        float firstLineY = letterTextY;
                        // A lone first line with no icon drops by secondLineSpacing, into the gap
                        // the missing second line leaves.
                        if (TextUtils.isEmpty(secondLineText) && icon == null) {
                            firstLineY += secondLineSpacing;
                        }
                        canvas.drawText(firstLineText, letterTextX, firstLineY, letterPaint);
                    }
                    if (!TextUtils.isEmpty(secondLineText)) {
                        canvas.drawText(secondLineText, subTextX, subTextY, subTextPaint);
                    }
                    // The label is drawn after the lines, so it covers them where they overlap.
                    canvas.drawText(primaryText, primaryTextX, primaryTextY, textPaint);
                    if (icon != null) {
                        if (TextUtils.isEmpty(firstLineText)) {
                            // A lone icon is placed from the label's baseline rather than from
                            // remainder: its bottom is both spacings plus its height below
                            // primaryTextY.
                            letterTextY = firstLineSpacing + primaryTextY + secondLineSpacing
                                    + letterTextHeight;
                            icon.setBounds((int) letterTextX,
                                    (int) (letterTextY - letterTextHeight),
                                    (int) (letterTextX + letterTextWidth),
                                    (int) letterTextY);
                            icon.setTint(iconTint);
                            icon.draw(canvas);
                        } else {
                             // With a first line present, the icon fills the second-line slot with
                             // its bottom on subTextY.
                             icon.setBounds((int) subTextX,
                                    (int) (subTextY - subTextHeight),
                                    (int) (subTextX + subTextWidth),
                                    (int) subTextY);
                            icon.setTint(iconTint);
                            icon.draw(canvas);
                        }
                    }
                }
                break;
            // Unknown modes draw nothing here; only the border below may still appear.
            default:
                break;
        }

        if (showBorder) {
            // The border is centered: width 200 and length 80 span 60 to 140, and both ends then
            // shift by paddingX. A 3px stroke sits at viewHeight - 1, with half its width
            // truncated to int, so most of the stroke stays inside the view.
            float borderStartX = (viewWidth - borderLength) / 2.0f;
            float borderStartY;
            float borderStopX;
            float borderStopY;
            borderStopX = viewWidth - borderStartX;
            borderStartX += paddingX;
            borderStartY = viewHeight - (int) (borderWidth / 2.0f);
            borderStopY = viewHeight - (int) (borderWidth / 2.0f);
            borderStopX += paddingX;
            canvas.drawLine(borderStartX, borderStartY, borderStopX, borderStopY, borderPaint);
        }

        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the offered sizes as they are, ignoring the measure mode and the content; an
        // UNSPECIFIED spec can carry 0, which leaves onDraw with a zero-size area.
        final int wrapWidth = MeasureSpec.getSize(widthMeasureSpec);
        final int wrapHeight = MeasureSpec.getSize(heightMeasureSpec);
        this.viewWidth = wrapWidth;
        this.viewHeight = wrapHeight;
        setMeasuredDimension(wrapWidth, wrapHeight);
    }

    /**
     * The view has no children, so there is nothing to lay out.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

    }

    @Override
    protected void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);
    }
}
