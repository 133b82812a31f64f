/*
 * Turns taps and long presses on RecyclerView rows into callbacks that receive the row view and
 * its adapter position. Each touch over a row is fed to a GestureDetector. A single tap makes the
 * detector report the event, which fires onItemClick. A long press is handled inside the detector
 * and fires onItemLongClick. The listener never intercepts, so the list keeps scrolling normally.
 */
package com.brinorel.stockquiz.custom;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView onItemClick, onItemLongClick custom class.
 * Single tap / Long Press option
 */
public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener
{
	private OnItemClickListener onItemClickListener;
	private GestureDetector gestureDetector;

	public RecyclerTouchListener(Context context, final RecyclerView recycleView, final OnItemClickListener listener) {
		this.onItemClickListener = listener;

		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// Returning true makes gestureDetector.onTouchEvent return true on the lifting
				// event of a single tap, which triggers onItemClick below.
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				// The row under the press point is looked up again; getChildAdapterPosition gives
				// RecyclerView.NO_POSITION when the row has no adapter position.
				View child = recycleView.findChildViewUnder(e.getX(), e.getY());
				if (child != null && listener != null) {
					listener.onItemLongClick(child, recycleView.getChildAdapterPosition(child));
				}
			}
		});
	}

	@Override
	public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
		View child = rv.findChildViewUnder(e.getX(), e.getY());
		// Because of the short-circuit, the detector only sees events that land on a row, and only
		// when a listener exists.
		if (child != null && onItemClickListener != null && gestureDetector.onTouchEvent(e)) {
			onItemClickListener.onItemClick(child, rv.getChildAdapterPosition(child));
		}

		// Returning false never claims the gesture, so scrolling and the row's own views still
		// receive every event.
		return false;
	}

	@Override
	public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

	}

	@Override
	public void onTouchEvent(RecyclerView rv, MotionEvent e) {

	}


	public interface OnItemClickListener {
		void onItemClick(View view, int position);
		void onItemLongClick(View view, int position);
	}

}
