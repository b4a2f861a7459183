/*
 * Holds an image view and a click target for one RecyclerView row; both stay null until their
 * setters run, because the constructor only hands the row view to the superclass.
 */
package id.fn.model;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public class ViewHolderRView extends RecyclerView.ViewHolder {

    /*View*/
    private ImageView ImageView_ ;
    private View ViewClick_;

    /*Set Get*/

    public ImageView getImageView_typePayment() {
        return ImageView_;
    }

    public void setImageView_typePayment(ImageView mImageView_) {
        this.ImageView_ = mImageView_;
    }

    public View getViewClick_() {
        return ViewClick_;
    }

    public void setViewClick_(View mViewClick_) {
        this.ViewClick_ = mViewClick_;
    }

    public ViewHolderRView(View itemView) {super(itemView);}
}
