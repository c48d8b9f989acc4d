/*
 * Builds the body of a QMUI dialog that holds an editable title field and one checkbox per
 * student. The chosen list passed in is kept by reference and edited in place as boxes are ticked
 * or unticked, so the caller reads the selection from its own list or from getChooseStudent. The
 * title field exists only after onBuildContent has run.
 */
package briraria.com.mobile.ui.weiget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import briraria.com.mobile.Model.Student;
import briraria.com.mobile.R;

import java.util.List;

public class QMAutoTestDialogBuilder extends QMUIDialog.AutoResizeDialogBuilder {
    private Context mContext;
    private String mTitle;
    private List<Student> students;
    /**
     * This is the caller's own list object, and every add and remove below changes it directly.
     */
    private List<Student> chooseStudents;
    /**
     * Stays null until onBuildContent inflates the layout, so getTitleValue and getEditText need
     * the dialog content to be built first.
     */
    private EditText titleEt;
    private LinearLayout titleLy;

    public QMAutoTestDialogBuilder(Context context, String title, List<Student> stus, List<Student> cStu) {
        super(context);
        chooseStudents = cStu;
        students = stus;
        mContext = context;
        mTitle = title;
        // Preselect the first student when nothing is chosen yet
        if ((students != null) && (students.size() > 0) && (cStu.size() == 0)) {
            addOrRemoveStudents(students.get(0).getStudent_id(), true);
        }
    }

    public List<Student> getChooseStudent() {
        return chooseStudents;
    }

    public String getTitleValue() {
        return titleEt.getText().toString();
    }

    public EditText getEditText() {
        return titleEt;
    }

    /**
     * Matches students by id, not by reference. Ticking adds the matching student from students
     * only when its id is not already chosen, so no duplicate is added. Unticking removes it only
     * when present. An id found in neither list changes nothing. For example, with chosen [A],
     * unticking A finds index 0 and removes it, while ticking A again does nothing.
     */
    private void addOrRemoveStudents(String studentId, boolean flag) {
        int i = -1;
        for (Student student : chooseStudents) {
            if (student.getStudent_id().equals(studentId)) {
                i = chooseStudents.indexOf(student);
                break;
            }
        }
        if (i != -1) {
            if (!flag) {
                chooseStudents.remove(i);
            }
        } else {
            if (flag) {
                for (Student student : students) {
                    if (student.getStudent_id().equals(studentId)) {
                        chooseStudents.add(student);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public View onBuildContent(QMUIDialog dialog, ScrollView parent) {
        // Inflated without a parent; the returned view becomes the dialog content.
        View profileForm = LayoutInflater.from(mContext).inflate(R.layout.protect_guard_setting_dialog, null, false);
        titleEt = (EditText) profileForm.findViewById(R.id.protect_guard_setting_dialog_title_et);
        titleLy = (LinearLayout) profileForm.findViewById(R.id.protect_guard_setting_dialog_title_ly);
        titleEt.setText(mTitle);
        // Must come after titleLy is looked up, since the checkboxes are added into it.
        setChooseStudent();
        return profileForm;
    }

    public void setChooseStudent() {

        for (Student student : students) {
            // Every box is full width with a fixed height of 80 pixels.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 80);
            boolean isChoose = false;
            for (Student cSstudent : chooseStudents) {
                if (cSstudent.getStudent_id().equals(student.getStudent_id())) {
                    isChoose = true;
                }
            }

            CheckBox checkBox = new CheckBox(mContext);
            checkBox.setText(student.getStudent_name());

            // The first box is pulled up by 10 pixels and each later one is pushed down by 10
            // pixels.
            if (students.indexOf(student) == 0) {
                lp.setMargins(0, -10, 0, 0);
            } else {
                lp.setMargins(0, 10, 0, 0);
            }
            // The id is stored on the view so the listener knows which student was toggled.
            checkBox.setTag(R.id.fence_location_student_id,
                    student.getStudent_id());
            checkBox.setButtonDrawable(R.drawable.radiobutton);
            // The state is set before the listener is attached, so the initial state does not call
            // addOrRemoveStudents.
            checkBox.setChecked(isChoose);
            checkBox.setLayoutParams(lp);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    String studentId = (String) buttonView.getTag(R.id.fence_location_student_id);
                    addOrRemoveStudents(studentId, isChecked);
                }
            });
            titleLy.addView(checkBox);
        }

    }


}
