/*
 * Shows which difficulty awards the player has earned, read from the private "myPreferences"
 * shared preferences. onCreate opens that store and binds three image views and a text view before
 * calling updateImage, which needs both. Each of the "easy", "medi" and "hard" integers that is
 * above zero swaps its image to an award drawable and adds one to the count shown in the text.
 */
package melbebex.karnatakakotyadipathi;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class Awards extends AppCompatActivity {
    TextView txt;
    ImageView img1,img2,img3;
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_awards);
        //To hide the status bar
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        //To hide action bar
        ActionBar actionBar=getSupportActionBar();
        actionBar.hide();

        sp = getSharedPreferences("myPreferences", MODE_PRIVATE);
        img1=findViewById(R.id.imageView2);
        img2=findViewById(R.id.imageView3);
        img3=findViewById(R.id.imageView4);
        txt=findViewById(R.id.totAwardTxt);
        updateImage();
    }

    /**
     * A missing key reads as 0, which means no award. For example, easy 5, medi 0 and hard 2 swap
     * two images and show a count of 2.
     */
    public void updateImage(){
        int count=0;
        int easyScore=sp.getInt("easy",0);
        int mediScore=sp.getInt("medi",0);
        int hardScore=sp.getInt("hard",0);
        if(easyScore>0){
            img1.setImageResource(R.drawable.awardeasy);
            count++;
        }
        if(mediScore>0){
            count++;
            img2.setImageResource(R.drawable.awardmedi);
        }
        if(hardScore>0) {
            count++;
            img3.setImageResource(R.drawable.awardhard);
        }
        txt.setText("ಪಡೆದ ಪ್ರಶಸ್ತಿಗಳು :"+count);
    }
}
