/*
 * A quiz answer option that inflates its own layout, shows one AnswerModule's name, and picks a
 * background from the item's position and the module's mask and submit flags. setData must be
 * called before the other methods. getAnswer then marks the bound module as selected or not and
 * recolours the item, isAnswered reads that mark back, and isRightAnswer reads the module's wrong
 * status. The selection mark is stored on the module object itself, not on the view.
 */
package com.dalnora.pack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.dalnora.pack.R;
import com.dalnora.pack.databinding.AnswerItemLayoutNewBinding;
import com.dalnora.pack.entity.AnswerModule;

public class AnswerItemView extends RelativeLayout{

    private AnswerItemLayoutNewBinding binding;

    private AnswerModule answerModule;

    private final Context context;

    public AnswerItemView(Context context) {
        this(context, null);
    }

    public AnswerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initBinding();
    }

    private void initBinding() {
        // Inflating with this as parent and attach set to true adds the layout as a child of this
        // RelativeLayout, so the binding's views are already on screen.
        binding = AnswerItemLayoutNewBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setData(int index, AnswerModule answerModule){

        this.answerModule = answerModule;

        binding.tvAnswer.setText(answerModule.getAnswer_name());

        // Only position 0 gets the first-style background; every other index gets the second
        // style.
        if(index == 0){
            binding.itemContentView.setBackgroundResource(R.drawable.answer_btn_nor_first_bg);
        }else{
            binding.itemContentView.setBackgroundResource(R.drawable.answer_btn_nor_second_bg);
        }

        // Because of this reset, isAnswered reports false after each bind until getAnswer
        // marks the item.
        answerModule.setItem_select(false);

        // Later steps overwrite earlier ones: a wrong mask replaces the position background, and
        // submit state 1 (right) or 2 (error) replaces both; any other submit value keeps what was
        // set before.
        if(answerModule.getWrong_mask() == 1){
            binding.itemContentView.setBackgroundResource(R.drawable.answer_error_btn);
        }

        if(answerModule.getIsSubmit() == 1){
            binding.itemContentView.setBackgroundResource(R.drawable.answer_right_btn);
        }else if(answerModule.getIsSubmit() == 2){
            binding.itemContentView.setBackgroundResource(R.drawable.answer_error_btn);
        }

    }

    public String getItemName(){
        String result = "";

        // Before setData this returns an empty string rather than failing.
        if(answerModule != null){
            result = answerModule.getAnswer_name();
        }

        return result;
    }

    public String getAnswer(boolean isSubmit){
        String result = "";
        try {
            // A wrong item (wrong_status 1) is shown in the error style and left unselected only
            // when isSubmit is false; every other case, including a wrong item with isSubmit true,
            // turns to the right style and counts as selected.
            if(answerModule.getWrong_status() == 1 && !isSubmit){
                binding.itemContentView.setBackgroundResource(R.drawable.answer_error_btn);
                answerModule.setItem_select(false);
            }else{
                binding.itemContentView.setBackgroundResource(R.drawable.answer_right_btn);
                answerModule.setItem_select(true);
            }

            result = answerModule.getAnswer_name();
        }catch (Exception e){
            // no module bound yet: report an empty name
        }

        return result;
    }

    public boolean isAnswered(){

        boolean isSelected = false;

        if(answerModule != null && answerModule.isItem_select()){
            isSelected = true;
        }

        return isSelected;
    }

    /**
     * Needs setData first: with no module bound, this throws a NullPointerException.
     */
    public boolean isRightAnswer(){
        return answerModule.getWrong_status() != 1;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

}
