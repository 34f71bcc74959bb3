/*
 * Pairs an MMFrame, whose size, format and data fields the setters fill, with an optional
 * ImageFrame whose bytes take priority when reading data.
 */
package com.core.glcore.cv;

import com.core.glcore.util.ImageFrame;
import com.welnotec.MMFrame;

/**
 * Image frame holder;
 */
public class ImageFrameHolder {

    ImageFrame imageFrame = null;
    MMFrame frame = new MMFrame();

    /**
     * Replaces the frame; the field setters below write into whichever frame is current, so values
     * set earlier stay with the old object.
     */
    public void setFrame(MMFrame frame) {
        this.frame = frame;
    }

    public MMFrame getFrame() {
        return frame;
    }

    public void setFrameHeight(int height_) {
        this.frame.height_ = height_;
    }

    public void setFrameStep(int step_) {
        this.frame.step_ = step_;
    }

    public void setFrameWidth(int width_) {
        this.frame.width_ = width_;
    }

    public int getFrameWidth() {
        return frame.width_;
    }

    public void setDataLength(int data_len_) {
        this.frame.data_len_ = data_len_;
    }

    public void setFormat(int format_) {
        this.frame.format_ = format_;
    }


    public int getFrameHeight(){
        return frame.height_;
    }

    public byte[] getImageBytes() {
        if (imageFrame != null) {
            return imageFrame.getImageByteData();
        }
        return null;
    }

    public ImageFrame getImageFrame() {
        return imageFrame;
    }

    public void setDataPtr(byte[] data_ptr_) {
        this.frame.data_ptr_ = data_ptr_;
    }


    /**
     * Prefers the ImageFrame's bytes and falls back to the frame's data_ptr_ only when no
     * ImageFrame is set.
     */
    public byte[] getData() {
        if (imageFrame != null) {
            return imageFrame.getImageByteData();
        }
        return  this.frame.data_ptr_;
    }

    public void setImageFrame(ImageFrame imageFrame) {
        this.imageFrame = imageFrame;
    }
}
