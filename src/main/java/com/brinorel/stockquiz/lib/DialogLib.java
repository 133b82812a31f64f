/*
 * Drives the entry flow for four kinds of total quiz, news, stock, word and etc, using one
 * matching set of three methods per item type. A selector dialog built from a shared layout offers
 * two choices: selector1 runs the join check, and selector2 opens the ranking list through GoLib.
 * The join check sends a member who already passed straight to the test. It asks for confirmation
 * when the member's point covers the quiz's join cost, and otherwise shows a shortage toast. No
 * method here changes the member's points; every screen change goes through GoLib.
 */
package com.brinorel.stockquiz.lib;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.brinorel.stockquiz.MainActivity;
import com.brinorel.stockquiz.R;
import com.brinorel.stockquiz.item.QuizEtcTotalItem;
import com.brinorel.stockquiz.item.QuizNewsTotalItem;
import com.brinorel.stockquiz.item.QuizStockTotalItem;
import com.brinorel.stockquiz.item.QuizWordTotalItem;

public class DialogLib {
    private final String TAG = this.getClass().getSimpleName();

    /**
     * Created when the class loads; apart from TAG it keeps no fields, so every screen shares one
     * instance.
     */
    private static final DialogLib ourInstance = new DialogLib();

    public static DialogLib getInstance() {
        return ourInstance;
    }

    private DialogLib() {
    }

    public void showQuizNewsTotalViewSelector(final Context context, final QuizNewsTotalItem quizNewsTotalItem) {
        // Inflated without a parent, so the dialog supplies the layout parameters. All four
        // selector methods reuse this layout and rely on its selector1 and selector2 ids.
        View selectorView = View.inflate(context, R.layout.layout_quiz_total_view_selector, null);
        View selector1 = selectorView.findViewById(R.id.selector1);
        View selector2 = selectorView.findViewById(R.id.selector2);

        AlertDialog.Builder builderSingle = new AlertDialog.Builder(context);
        builderSingle.setView(selectorView);

        final AlertDialog alert = builderSingle.create();
        // The listeners are attached after show, which works because they go on the same view
        // objects the dialog is already displaying.
        alert.show();

        selector1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The join check runs before dismiss, so the selector closes in every outcome,
                // including when only the shortage toast appears.
                joinQuizNewsTotalTest(context, quizNewsTotalItem);
                alert.dismiss();
            }
        });

        selector2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ranking list opens whatever the member's points or pass state.
                GoLib.getInstance().goQuizNewsTotalRankingListActivity(context, quizNewsTotalItem);
                alert.dismiss();
            }
        });
    }

    private void joinQuizNewsTotalTest(final Context context, final QuizNewsTotalItem quizNewsTotalItem) {
        // isMyPass skips both the point check and the confirmation.
        if (quizNewsTotalItem.isMyPass) {
            GoLib.getInstance().goQuizNewsTotalTestViewActivity(context, quizNewsTotalItem);
        } else if (MainActivity.getMemberItem().point - quizNewsTotalItem.quizJoinPoint >= 0) {
            showQuizNewsTotalTestJoinDialog(context, quizNewsTotalItem);
        } else {
            MyToast.e(context, "포인트가 부족합니다.");
        }
    }

    public void showQuizNewsTotalTestJoinDialog(final Context context, final QuizNewsTotalItem quizNewsTotalItem) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("종합퀴즈 참가");
        // The message says points are taken at once, yet this dialog only opens the test, and
        // nothing in this class subtracts points.
        builder.setMessage("정말 참가하시겠습니까?\n참가하시면 바로 포인트가 차감됩니다.");
        // Only the positive button navigates. The empty negative listener still closes the dialog,
        // because AlertDialog buttons dismiss it after their listener runs.
        builder.setPositiveButton("네", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                GoLib.getInstance().goQuizNewsTotalTestViewActivity(context, quizNewsTotalItem);
            }
        });
        builder.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Same selector flow as the news variant, routed to the stock test and the stock ranking
     * screen.
     */
    public void showQuizStockTotalViewSelector(final Context context, final QuizStockTotalItem quizStockTotalItem) {
        View selectorView = View.inflate(context, R.layout.layout_quiz_total_view_selector, null);
        View selector1 = selectorView.findViewById(R.id.selector1);
        View selector2 = selectorView.findViewById(R.id.selector2);

        AlertDialog.Builder builderSingle = new AlertDialog.Builder(context);
        builderSingle.setView(selectorView);

        final AlertDialog alert = builderSingle.create();
        alert.show();

        selector1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with news, the check runs first and the selector closes whatever the outcome.
                joinQuizStockTotalTest(context, quizStockTotalItem);
                alert.dismiss();
            }
        });

        selector2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoLib.getInstance().goQuizStockTotalRankingListActivity(context, quizStockTotalItem);
                alert.dismiss();
            }
        });
    }

    /**
     * Same rule as joinQuizNewsTotalTest, applied to the stock item's isMyPass and quizJoinPoint,
     * with equality still allowed.
     */
    private void joinQuizStockTotalTest(final Context context, final QuizStockTotalItem quizStockTotalItem) {
        if (quizStockTotalItem.isMyPass) {
            GoLib.getInstance().goQuizStockTotalTestViewActivity(context, quizStockTotalItem);
        } else if (MainActivity.getMemberItem().point - quizStockTotalItem.quizJoinPoint >= 0) {
            showQuizStockTotalTestJoinDialog(context, quizStockTotalItem);
        } else {
            MyToast.e(context, "포인트가 부족합니다.");
        }
    }

    /**
     * The title and message are the same for all four quiz types; only the activity opened by "네"
     * differs.
     */
    public void showQuizStockTotalTestJoinDialog(final Context context, final QuizStockTotalItem quizStockTotalItem) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("종합퀴즈 참가");
        builder.setMessage("정말 참가하시겠습니까?\n참가하시면 바로 포인트가 차감됩니다.");
        builder.setPositiveButton("네", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                GoLib.getInstance().goQuizStockTotalTestViewActivity(context, quizStockTotalItem);
            }
        });
        builder.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }




    /**
     * Word variant of the selector, sharing the same layout and the same two-choice behaviour.
     */
    public void showQuizWordTotalViewSelector(final Context context, final QuizWordTotalItem quizWordTotalItem) {
        View selectorView = View.inflate(context, R.layout.layout_quiz_total_view_selector, null);
        View selector1 = selectorView.findViewById(R.id.selector1);
        View selector2 = selectorView.findViewById(R.id.selector2);

        AlertDialog.Builder builderSingle = new AlertDialog.Builder(context);
        builderSingle.setView(selectorView);

        final AlertDialog alert = builderSingle.create();
        alert.show();

        selector1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                joinQuizWordTotalTest(context, quizWordTotalItem);
                alert.dismiss();
            }
        });

        selector2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoLib.getInstance().goQuizWordTotalRankingListActivity(context, quizWordTotalItem);
                alert.dismiss();
            }
        });
    }

    /**
     * Passed members go straight in, a balance at least the join cost asks for confirmation, and
     * anything lower shows the toast.
     */
    private void joinQuizWordTotalTest(final Context context, final QuizWordTotalItem quizWordTotalItem) {
        if (quizWordTotalItem.isMyPass) {
            GoLib.getInstance().goQuizWordTotalTestViewActivity(context, quizWordTotalItem);
        } else if (MainActivity.getMemberItem().point - quizWordTotalItem.quizJoinPoint >= 0) {
            showQuizWordTotalTestJoinDialog(context, quizWordTotalItem);
        } else {
            MyToast.e(context, "포인트가 부족합니다.");
        }
    }

    /**
     * Confirming opens the word test; declining only closes the dialog.
     */
    public void showQuizWordTotalTestJoinDialog(final Context context, final QuizWordTotalItem quizWordTotalItem) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("종합퀴즈 참가");
        builder.setMessage("정말 참가하시겠습니까?\n참가하시면 바로 포인트가 차감됩니다.");
        builder.setPositiveButton("네", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                GoLib.getInstance().goQuizWordTotalTestViewActivity(context, quizWordTotalItem);
            }
        });
        builder.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }






    /**
     * Etc variant of the selector; selector2 opens the etc ranking list without any point check.
     */
    public void showQuizEtcTotalViewSelector(final Context context, final QuizEtcTotalItem quizEtcTotalItem) {
        View selectorView = View.inflate(context, R.layout.layout_quiz_total_view_selector, null);
        View selector1 = selectorView.findViewById(R.id.selector1);
        View selector2 = selectorView.findViewById(R.id.selector2);

        AlertDialog.Builder builderSingle = new AlertDialog.Builder(context);
        builderSingle.setView(selectorView);

        final AlertDialog alert = builderSingle.create();
        alert.show();

        selector1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                joinQuizEtcTotalTest(context, quizEtcTotalItem);
                alert.dismiss();
            }
        });

        selector2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoLib.getInstance().goQuizEtcTotalRankingListActivity(context, quizEtcTotalItem);
                alert.dismiss();
            }
        });
    }

    /**
     * Same three-way decision as the other types, using the etc item's pass flag and join cost.
     */
    private void joinQuizEtcTotalTest(final Context context, final QuizEtcTotalItem quizEtcTotalItem) {
        if (quizEtcTotalItem.isMyPass) {
            GoLib.getInstance().goQuizEtcTotalTestViewActivity(context, quizEtcTotalItem);
        } else if (MainActivity.getMemberItem().point - quizEtcTotalItem.quizJoinPoint >= 0) {
            showQuizEtcTotalTestJoinDialog(context, quizEtcTotalItem);
        } else {
            MyToast.e(context, "포인트가 부족합니다.");
        }
    }

    /**
     * Confirming opens the etc test, and no points change here.
     */
    public void showQuizEtcTotalTestJoinDialog(final Context context, final QuizEtcTotalItem quizEtcTotalItem) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("종합퀴즈 참가");
        builder.setMessage("정말 참가하시겠습니까?\n참가하시면 바로 포인트가 차감됩니다.");
        builder.setPositiveButton("네", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                GoLib.getInstance().goQuizEtcTotalTestViewActivity(context, quizEtcTotalItem);
            }
        });
        builder.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
