/*
 * Models one arithmetic drill type and its current task: the operator symbol, a range derived from
 * difficulty, the operands, the expected result and a display string. generateNewTask picks random
 * operands, builds the task text and answer for the symbol, then fills allResults through
 * getResults with the answer plus three distinct distractors. Whenever a bound, sign or duplicate
 * rule fails, it rerolls by calling itself. The two constructors that take a difficulty set up
 * range and defaults so tasks can be generated; the other two leave range unset. Being
 * Serializable, an instance can be serialized with its settings and counters.
 */
package com.velriro.mk.matematika;

import android.util.Log;

import java.io.Serializable;
import java.util.List;
import java.util.Random;

public class Operation implements Serializable {
    public String name;
    public String symbol;
    /**
     * Text shown for the current task, such as "3+4=" or "X-2=5"; it is also the key compared
     * against taskStrings to avoid repeats.
     */
    public String taskString;
    /**
     * Operands drawn from 1 to range; num3 takes part only in the "+-" and "()" forms.
     */
    public Integer num1, num2, num3;
    /**
     * Upper bound for operands and, for most symbols, for the answer and the choices; the
     * difficulty constructors set it to diff*10.
     */
    public Integer range;
    /**
     * Expected answer of the current task; for "=" tasks it is the value of X.
     */
    public Integer result;
    public Integer imageResource;
    /**
     * Four answer choices, with the result at index 0 and distractors at indices 1 to 3.
     */
    public int[] allResults;
    public int correct;
    public int wrong;
    /**
     * When false, generateNewTask rejects any task whose result is negative.
     */
    public boolean negativeResult;
    /**
     * Set to 1500 by the difficulty constructors and only stored here.
     */
    public int gameTimer;
    public String lang;
    public boolean soundEnabled;
    private String correctTasksString;
    private String wrongTasksString;
    /**
     * Difficulty level; range is computed from it only in the constructors, so setDiff leaves
     * range unchanged.
     */
    public int diff;
    /**
     * Task strings already used; generateNewTask rerolls while the new taskString matches one of
     * them, ignoring case.
     */
    private List<String> taskStrings;
    private List<String> wrongTaskStrings;
    private List<String> correctTaskStrings;

    public boolean isSound() {
        return soundEnabled;
    }

    public void setSound(boolean sound) {
        this.soundEnabled = sound;
    }

    public List<String> getCorrectTaskStrings() {
        return correctTaskStrings;
    }

    public void setCorrectTaskStrings(List<String> correctTaskStrings) {
        this.correctTaskStrings = correctTaskStrings;
    }

    public List<String> getWrongTaskStrings() {
        return wrongTaskStrings;
    }

    public void setWrongTaskStrings(List<String> wrongTaskStrings) {
        this.wrongTaskStrings = wrongTaskStrings;
    }

    public List<String> getTaskStrings() {
        return taskStrings;
    }

    public void setTaskStrings(List<String> taskStrings) {
        this.taskStrings = taskStrings;
    }

    public int getDiff() {
        return diff;
    }

    public void setDiff(int diff) {
        this.diff = diff;
    }

    public String getCorrectTasksString() {
        return correctTasksString;
    }

    public void setCorrectTasksString(String correctTasksString) {
        this.correctTasksString = correctTasksString;
    }

    public String getWrongTasksString() {
        return wrongTasksString;
    }

    public void setWrongTasksString(String wrongTasksString) {
        this.wrongTasksString = wrongTasksString;
    }

    public String getName() {
        return name;
    }

    public int getGameTimer() {
        return gameTimer;
    }

    public void setGameTimer(int gameTimer) {
        this.gameTimer = gameTimer;
    }

    public boolean isNegativeResult() {
        return negativeResult;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setNegativeResult(boolean negativeResult) {
        this.negativeResult = negativeResult;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getNum3() {
        return num3;
    }

    public void setNum3(Integer num3) {
        this.num3 = num3;
    }

    public int[] getAllResults() {
        return allResults;
    }

    public void setAllResults(int[] allResults) {
        this.allResults = allResults;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public Integer getNum1() {
        return num1;
    }

    public void setNum1(Integer num1) {
        this.num1 = num1;
    }

    public String getTaskString() {
        return taskString;
    }

    public Integer getRange() {
        return range;
    }

    public void setRange(Integer range) {
        this.range = range;
    }

    public void setTaskString(String taskString) {
        this.taskString = taskString;
    }

    /**
     * Precondition: diff must be at least 1, because Random.nextInt throws for a bound of 0 or
     * less. With diff 2 the range is 20 and each operand is drawn from 1 to 20.
     */
    public Operation(String name, String symbol, Integer imageResourceId, Integer diff) {
        this.name = name;
        this.symbol = symbol;
        this.imageResource = imageResourceId;
        this.diff = diff;
        this.range = diff * 10;
        Random random = new Random();
        num1 = random.nextInt(this.range) + 1;
        num2 = random.nextInt(this.range) + 1;
        num3 = random.nextInt(this.range) + 1;
        result = 0;
        this.setTaskString("");
        // result is still 0 here, so the first choices are 0 plus three distinct values from 1 to
        // 9; none exceeds a range of 10 or more, so getResults does not retry.
        this.setAllResults(getResults());
        gameTimer = 1500;
        correct = 0;
        wrong = 0;
        this.setNegativeResult(false);
        this.lang = "eng";
        this.setCorrectTasksString("");
        this.setWrongTasksString("");
    }

    /**
     * Same defaults as the four-argument constructor, for callers without a name or image: name is
     * empty and imageResource is 0.
     */
    public Operation(String symbol, int diff) {
        name = "";
        this.symbol = symbol;
        imageResource = 0;
        this.diff = diff;
        this.range = diff * 10;
        Random random = new Random();
        num1 = random.nextInt(this.range) + 1;
        num2 = random.nextInt(this.range) + 1;
        num3 = random.nextInt(this.range) + 1;
        result = 0;
        this.setTaskString("");
        this.setAllResults(getResults());
        gameTimer = 1500;
        correct = 0;
        wrong = 0;
        this.setNegativeResult(false);
        this.lang = "eng";
        this.setCorrectTasksString("");
        this.setWrongTasksString("");
    }

    public Integer getNum2() {
        return num2;
    }

    public void setNum2(Integer num2) {
        this.num2 = num2;
    }

    public Integer getResult() {
        return result;
    }

    public int getCorrect() {
        return correct;
    }

    public void setCorrect(int correct) {
        this.correct = correct;
    }

    public int getWrong() {
        return wrong;
    }

    public void setWrong(int wrong) {
        this.wrong = wrong;
    }

    public void setResult(Integer result) {
        this.result = result;
    }

    public Integer getImageResource() {
        return imageResource;
    }

    public void setImageResource(Integer imageResource) {
        this.imageResource = imageResource;
    }

    /**
     * Stores a fixed task; range, num3 and allResults stay null, so calling generateNewTask on
     * this instance unboxes the null range and ends in its logged catch.
     */
    public Operation(String name, String symbol, Integer num1, Integer num2,Integer result,Integer imageResourceId) {
        this.name = name;
        this.symbol = symbol;
        this.num1 = num1;
        this.num2 = num2;
        this.result = result;
        this.imageResource = imageResourceId;
        this.taskString = "";
    }

    /**
     * Sets only name, symbol and image; every other field keeps its Java default.
     */
    public Operation(String name, String symbol, Integer imageResourceId) {
        this.name = name;
        this.symbol = symbol;
        this.imageResource = imageResourceId;

    }

    public String toString() {
        return name;
    }

    /**
     * Builds four answer choices: the result at index 0 and three distractors, each the result
     * plus or minus an offset from 1 to 9. The offsets are distinct and non-zero, so the
     * distractors differ from the result and from each other. It reads result, symbol and range
     * but stores nothing; callers assign the array to allResults.
     */
    public int[] getResults() {
        int[] choices = new int[4];
        try {
            Random random = new Random();
            Integer r1 = 0;
            Integer r2 = 0;
            Integer r3 = 0;
            // Redraws until the three offsets are pairwise distinct.
            do {
                r1 = random.nextInt(9) + 1;
                r2 = random.nextInt(9) + 1;
                r3 = random.nextInt(9) + 1;
            } while (r1 == r2 || r1 == r3 || r2 == r3);
            // A null result gives 0 here, but the arithmetic below then unboxes null and the catch
            // returns the array as filled so far, all zeros.
            if (result != null)
                choices[0] = result;
            else
                choices[0] = 0;
            /*
            za rezultat choices[0]=result (pravilan rezultat) + randomi se odredjuje da li je plus ili minus
             */
            if (random.nextInt(2) > 0)
                choices[1] = result + r1;
            else {
                // When the coin flip picks minus, minus is kept only if it stays at zero or above;
                // with result 7, offset 3 gives 4, but offset 9 would give -2, so 16 is used. A
                // negative result therefore always gets result plus the offset.
                if ((result - r1) < 0)
                    choices[1] = result + r1;
                else
                    choices[1] = result - r1;
            }
            // Same coin flip and non-negative rule for the second and third offsets.
            if (random.nextInt(2) > 0)
                choices[2] = result + r2;
            else {
                if ((result - r2) < 0)
                    choices[2] = result + r2;
                else
                    choices[2] = result - r2;
            }
            if (random.nextInt(2) > 0)
                choices[3] = result + r3;
            else {
                if ((result - r3) < 0)
                    choices[3] = result + r3;
                else
                    choices[3] = result - r3;
            }
            // For every symbol but "*", all four choices must fit in range or the whole set is
            // redrawn recursively; with range 10 and result 8, offset 5 on plus gives 13, forcing
            // a redraw. Products may exceed range, so "*" skips this check.
            if (!symbol.equalsIgnoreCase("*") && (choices[0] > range || choices[1] > range || choices[2] > range || choices[3] > range)) {
                choices = getResults();
            }
            return choices;
        } catch (Exception e) {
            // Any exception is logged at INFO and the array built so far is returned, so callers
            // always get four entries.
            Log.println(Log.INFO, "Operation", "getResults exception: " + e.getMessage());
            return choices;
        }
    }

    /**
     * Formats the stored choices separated by spaces, so {7,4,16,9} becomes "7 4 16 9"; if
     * allResults is null or shorter than four, the catch returns an empty string.
     */
    public String printResults() {
        try {
            return String.valueOf(allResults[0]) + " " + String.valueOf(allResults[1]) + " " + String.valueOf(allResults[2]) + " " + String.valueOf(allResults[3]);
        } catch (Exception e) {
            Log.println(Log.INFO, "Operation", "getResults exception: " + e.getMessage());
            return "";
        }
    }

    /**
     * Builds a multi-line dump of the main fields; null fields appear as the text "null" through
     * string concatenation.
     */
    public String printObjectData() {
        try {
            return "name: " + this.name + "\nsymbol: " + this.symbol + "\nnum1: " + this.num1 + "\nnum2: " + this.num2 + "\nresult: " + this.result + "\nimgResource: " + this.imageResource + "\ntaskString: " + this.taskString + "\nrange: " + this.range;
        } catch (Exception e) {
            Log.println(Log.INFO, "Operation", "printObjectData exception: " + e.getMessage());
            return "";
        }
    }

    /**
     * Replaces the current task with a new random one for symbol, setting operands, result,
     * taskString and choices. Each failed rule calls generateNewTask again; once that nested call
     * returns, this frame still runs the shared steps at the end on the fields it left, so the
     * choices and the sign and duplicate checks see the newest task. Any exception, such as a null
     * range, is logged and the fields may be partly overwritten.
     */
    public void generateNewTask() {
        try {
            Random random = new Random();
            this.num1 = random.nextInt(this.range) + 1;
            this.num2 = random.nextInt(this.range) + 1;
            this.num3 = random.nextInt(this.range) + 1;
            // Later holds range*10, the cap used by "*" and "/".
            int moreThanRange = 0;
            if (this.symbol.equals("+")) {
                this.result = this.num1 + this.num2;
                // Sums above range are rerolled; with range 10, 7+5=12 is rejected, while 3+4=7
                // gives "3+4=".
                if (this.result > this.range) {
                    generateNewTask();
                } else
                    this.taskString = this.num1 + "+" + this.num2 + "=";
            } else if (this.symbol.equals("-")) {
                // May be negative; the sign check after the branches rerolls it unless
                // negativeResult is set.
                this.result = this.num1 - this.num2;
                this.taskString = this.num1 + "-" + this.num2 + "=";
            } else if (this.symbol.equals("*")) {
                this.result = this.num1 * this.num2;
                // Products may reach ten times range; with range 20, 15*14=210 exceeds 200 and is
                // rerolled.
                moreThanRange = this.range * 10;
                if (this.result > moreThanRange)
                    generateNewTask();
                else
                    this.taskString = this.num1 + "*" + this.num2 + "=";
            } else if (this.symbol.equals("/")) {
                // num1 becomes the product, so the division is exact and the answer is the
                // original num1; 6 and 4 give "24/4=" with result 6. The cap applies to the
                // dividend, not the answer.
                this.num1 = this.num1 * this.num2;
                this.result = this.num1 / num2;
                moreThanRange = this.range * 10;
                if (this.num1 > moreThanRange)
                    generateNewTask();
                else
                    this.taskString = this.num1 + "/" + this.num2 + "=";
            } else if (this.symbol.equals("=")) {
                // 99 is only a starting value; each of the four cases overwrites result.
                this.result = 99;
                // Picks one of four equation forms with X in a different place; result holds the
                // value of X.
                switch (random.nextInt(4)) {
                    case 0: {
                        // Form a+X=s with X equal to num2; the sum s must not exceed range.
                        int sum = this.num1 + this.num2;
                        this.result = this.num2;
                        if (sum > this.range)
                            generateNewTask();
                        else
                            this.taskString = this.num1 + "+X" + "=" + sum;
                        break;
                    }
                    case 1: {
                        // Form X+b=s with X equal to num1, under the same sum bound.
                        int sum = this.num1 + this.num2;
                        this.result = this.num1;
                        if (sum > this.range)
                            generateNewTask();
                        else
                            this.taskString = "X" + "+" + this.num2 + "=" + sum;
                        break;
                    }
                    case 2: {
                        // Form a-X=d with X equal to num2; if num1 is smaller the operands are
                        // swapped so d is not negative, so 3 and 8 become "8-X=5" with X=3.
                        int difference = this.num1 - this.num2;
                        if (difference < 0) {
                            // swap so that the minuend is the larger number
                            int swap = this.num1;
                            this.num1 = this.num2;
                            this.num2 = swap;
                            difference = this.num1 - this.num2;
                            this.result = this.num2;
                            if (this.num1 > this.range)
                                generateNewTask();
                            else
                                this.taskString = this.num1 + "-X" + "=" + difference;
                        } else {
                            this.result = this.num2;
                            if (this.num1 > this.range)
                                generateNewTask();
                            else
                                this.taskString = this.num1 + "-X" + "=" + difference;
                        }
                        break;
                    }
                    case 3: {
                        // Form X-b=d with X equal to num1, swapping the same way; 3 and 8 become
                        // "X-3=5" with X=8.
                        int difference = this.num1 - this.num2;
                        if (difference < 0) {
                            // swap so that the minuend is the larger number
                            int swap = this.num1;
                            this.num1 = this.num2;
                            this.num2 = swap;
                            difference = this.num1 - this.num2;
                            this.result = this.num1;
                            if (this.num1 > this.range)
                                generateNewTask();
                            else
                                this.taskString = "X-" + this.num2 + "=" + difference;
                        } else {
                            this.result = this.num1;
                            if (this.num1 > this.range)
                                generateNewTask();
                            else
                                this.taskString = "X-" + this.num2 + "=" + difference;
                        }
                        break;
                    }
                    default:
                        this.taskString = "default =";
                }
            } else if (this.symbol.equalsIgnoreCase("+-")) {
                // Starting value only; each of the four cases overwrites it.
                this.result = 99;
                // Picks one of four sign patterns over three operands, evaluated left to right.
                switch (random.nextInt(4)) {
                    case 0:
                        this.result = this.num1 + this.num2 + this.num3;
                        if (this.result > this.range)
                            generateNewTask();
                        else
                            this.taskString = this.num1 + "+" + this.num2 + "+" + this.num3 + "=";
                        break;
                    case 1:
                        // a+b-c also needs the partial sum a+b within range; with range 10,
                        // 7+6-5=8 is rejected because 13 exceeds it.
                        this.result = this.num1 + this.num2 - this.num3;
                        if (this.result > this.range)
                            generateNewTask();
                        else if (this.num1 + this.num2 > this.range)
                            generateNewTask();
                        else
                            this.taskString = this.num1 + "+" + this.num2 + "-" + this.num3 + "=";
                        break;
                    case 2:
                        // a-b+c needs a at least b so the first step does not drop below zero.
                        this.result = this.num1 - this.num2 + this.num3;
                        if (this.result > this.range)
                            generateNewTask();
                        else if (this.num1 < this.num2)
                            generateNewTask();
                        else
                            this.taskString = this.num1 + "-" + this.num2 + "+" + this.num3 + "=";
                        break;
                    case 3:
                        // a-b-c can be negative; that case is left to the sign check after the
                        // branches.
                        this.result = this.num1 - this.num2 - this.num3;
                        if (this.result > this.range)
                            generateNewTask();
                        else
                            this.taskString = this.num1 + "-" + this.num2 + "-" + this.num3 + "=";
                        break;
                    default:
                        this.taskString = "default +-";
                }
            } else if (this.symbol.equalsIgnoreCase("()")) {
                // Starting value only; each of the eight cases overwrites it.
                this.result = 99;
                // Eight bracket forms: cases 0 to 3 group the first two operands and cases 4 to 7
                // the last two, each group using the four sign patterns of "+-".
                switch (random.nextInt(8)) {
                    case 0:
                        this.result = this.num1 + this.num2 + this.num3;
                        if (this.result > this.range)
                            generateNewTask();
                        else
                            this.taskString = "(" + this.num1 + "+" + this.num2 + ")" + "+" + this.num3 + "=";
                        break;
                    case 1:
                        // As in the "+-" form, the bracketed sum a+b must stay within range.
                        this.result = this.num1 + this.num2 - this.num3;
                        if (this.result > this.range)
                            generateNewTask();
                        else if (this.num1 + this.num2 > this.range)
                            generateNewTask();
                        else
                            this.taskString = "(" + this.num1 + "+" + this.num2 + ")" + "-" + this.num3 + "=";
                        break;
                    case 2:
                        // The bracketed difference must not be negative; cases 3, 5 and 7 apply
                        // the same rule.
                        this.result = this.num1 - this.num2 + this.num3;
                        if (this.result > this.range)
                            generateNewTask();
                        else if (this.num1 - this.num2 < 0)
                            generateNewTask();
                        else
                            this.taskString = "(" + this.num1 + "-" + this.num2 + ")" + "+" + this.num3 + "=";
                        break;
                    case 3:
                        this.result = this.num1 - this.num2 - this.num3;
                        if (this.result > this.range)
                            generateNewTask();
                        else if (this.num1 - this.num2 < 0)
                            generateNewTask();
                        else
                            this.taskString = "(" + this.num1 + "-" + this.num2 + ")" + "-" + this.num3 + "=";
                        break;
                    case 4:
                        this.result = this.num1 + this.num2 + this.num3;
                        if (this.result > this.range)
                            generateNewTask();
                        else
                            this.taskString = this.num1 + "+" + "(" + this.num2 + "+" + this.num3 + ")" + "=";
                        break;
                    case 5:
                        this.result = this.num1 + this.num2 - this.num3;
                        if (this.result > this.range)
                            generateNewTask();
                        else if (this.num2 - this.num3 < 0)
                            generateNewTask();
                        else
                            this.taskString = this.num1 + "+" + "(" + this.num2 + "-" + this.num3 + ")" + "=";
                        break;
                    case 6:
                        // Subtracts a bracketed sum; a negative result is left to the sign check
                        // below.
                        this.result = this.num1 - (this.num2 + this.num3);
                        if (this.result > this.range)
                            generateNewTask();
                        else
                            this.taskString = this.num1 + "-" + "(" + this.num2 + "+" + this.num3 + ")" + "=";
                        break;
                    case 7:
                        this.result = this.num1 - (this.num2 - this.num3);
                        if (this.result > this.range)
                            generateNewTask();
                        else if (this.num2 - this.num3 < 0)
                            generateNewTask();
                        else
                            this.taskString = this.num1 + "-" + "(" + this.num2 + "-" + this.num3 + ")" + "=";
                        break;
                    default:
                        this.taskString = "default ()";
                }
            }
            // Choices are rebuilt from the final result so allResults matches the task just built.
            this.allResults = getResults();
            // Rejects negative answers unless negativeResult allows them.
            if (this.result < 0 && !this.isNegativeResult()) {
                generateNewTask();
            }
            // Rerolls when the task text is already in taskStrings; a null list skips this check.
            if (taskExist(this.getTaskString(), this.getTaskStrings()))
                generateNewTask();
        } catch (Exception e) {
            // Logs at INFO and returns, leaving the fields as they were when the exception was
            // thrown.
            Log.println(Log.INFO, "Operation", "generateNewTask exception: " + e.getMessage());
        }
    }

    /**
     * Case-insensitive linear search of taskStrings for task; a null list gives false, and an
     * exception during the scan, such as a null element, is logged and also gives false.
     */
    public boolean taskExist(String task, List<String> taskStrings) {
        if (taskStrings != null) {
            try {
                for (int i = 0; i < taskStrings.size(); i++) {
                    if (taskStrings.get(i).equalsIgnoreCase(task))
                        return true;
                }
            } catch (Exception e) {
                Log.println(Log.INFO, "Operation", "generateNewTask exception: " + e.getMessage());
            }
        }
        return false;
    }
}
