/*
 * Carousel dialog listener that ignores every event: deleting an image by position, saving one
 * with its id and base64 data, and closing with the capture path list all do nothing.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import com.drameno.proinspector.CarouselSlide.CarouselSlideDialog;

import java.util.List;

    class ExecutionScreenActivity$70$1 implements CarouselSlideDialog.CauroselListener {
        public ExecutionScreenActivity$70$1() {
        }

        @Override
        public void onDeleteImageReturned(int position) {

        }

        @Override
        public void onSaveImageReturned(String imageUUID, String base64) {
        }

        @Override
        public void onClose(List<String> imgCapturePathList) {
        }
    }
