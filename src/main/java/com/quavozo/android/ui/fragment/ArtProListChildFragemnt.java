/*
 * Loads one category's exhibitions from the network, groups them under letter headers by pinyin
 * and shows the groups in a RecyclerView through LetterRetrievAdapter. initView reads the category
 * key, and initData, guarded by isInit, calls getData_. A fresh network response turns each
 * exhibition into a Person and calls intiData. intiData runs sortIndex then sortList to get a
 * flat, sorted list of headers and entries, folds it into one Person per header in li, and
 * attaches the adapter; category "999" instead shows everything as a single group.
 */
package com.quavozo.android.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galleno.android.commonlib.retrofitrxcache.RxCacheResult;
import com.quavozo.android.R;
import com.quavozo.android.adapter.letterRetrieve.LetterRetrievAdapter;
import com.quavozo.android.entity.ExhibitionItem;
import com.quavozo.android.entity.HttpsResult;
import com.quavozo.android.entity.letterRetrieve.Person;
import com.quavozo.android.entity.letterRetrieve.StringHelper;
import com.quavozo.android.rx.NetSubscriber;
import com.quavozo.android.utils.HttpUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

/**
 * 艺术品分类展览
 */
public class ArtProListChildFragemnt extends BaseListFragment {
    Unbinder unbinder;
    RecyclerView lv_content;
    public LetterRetrievAdapter adapter;
    /**
     * True until the first load is started; onDestroyView sets it back so a recreated view loads
     * again.
     */
    private boolean isInit = true;
    private int page = 1;
    private boolean flag = false;
    /**
     * Stays null until a network response with a result model arrives, so the no-data check can
     * tell "no answer yet" from "answered with nothing".
     */
    private List<Person> persons = null;
    /**
     * Flat output of sortList: header Persons, built from a single letter and with no pinyin name,
     * each followed by the entries whose pinyin sorted after it.
     */
    private List<Person> newPersons = new ArrayList<Person>();
    private List<Person> persons_new = new ArrayList<>();
    private List<ExhibitionItem.MExhibition> data = new ArrayList<>();
    private int height;
    private String type;

    private HashMap<String, Integer> selector;
    /**
     * Lookup order for selector; in "999" mode only "#" is used.
     */
    private String[] indexStr = {"#", "A", "B", "C", "D", "E", "F", "G",
            "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
            "U", "V", "W", "X", "Y", "Z"};

    /**
     * Adapter data: one Person per header, with that header's entries set as its children.
     */
    List<Person> li = new ArrayList<>();

    /**
     * The category type is stored under "key" and read back in initView, so it must be given here.
     */
    public static ArtProListChildFragemnt newInstance(String key) {
        ArtProListChildFragemnt fragemnt = new ArtProListChildFragemnt();
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        fragemnt.setArguments(bundle);
        return fragemnt;
    }


    @Override
    protected void initData() {
        if (isInit) {
            isInit = false;
            getData_(type);
        }
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_art_pro_list_child, container, false);
        unbinder = ButterKnife.bind(this, mRootView);
        type = getArguments().getString("key");
        return mRootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    private void getData_(final String typess) {
        // page is never changed in this class, so this always asks for page 1.
        HttpUtils.getInstance().getExhibitionList(typess,page,"100",new NetSubscriber<RxCacheResult<HttpsResult<ExhibitionItem>>>(getActivity(),null,null) {
            @Override
            public void onResponseSuccess(RxCacheResult<HttpsResult<ExhibitionItem>> result) {
                if (result != null) {
                    // Cached results are skipped, so only a live response rebuilds the list.
                    if (!result.isCache()) {
                        HttpsResult<ExhibitionItem> resultModel = result.getResultModel();
                        if (resultModel != null) {
                            li.clear();
                            persons = new ArrayList<Person>();
                            ExhibitionItem data = resultModel.getData();
                            if (data != null) {
                                for (int i = 0; i < data.getExhibitions().size(); i++) {
                                    Person person = new Person();
                                    person.setName(data.getExhibitions().get(i).getTitle());
                                    person.setImageUrl(data.getExhibitions().get(i).getImgUrlM());
                                    person.setId(data.getExhibitions().get(i).getId());
                                    persons.add(person);

                                }
                            }
                            intiData();
                        }
                    }
                }

                // The no-data view is shown only after a live response that yielded zero
                // exhibitions, including one whose data was null; a cache-only result leaves
                // persons null and shows nothing.
                if (persons != null) {
                    if (persons.size()==0) {
                        showNoDataView();
                    }
                }

            }

            @Override
            public void onResponseFail(Throwable t) {
                HttpUtils.getNetworkErrorMessage(t);

            }

            @Override
            public boolean isEmpty() {
                // Refers to the fragment's field list, not the local ExhibitionItem named data
                // inside onResponseSuccess.
                return data.size() == 0;
            }
        });
    }


    @Override
    protected void initPrepare() {

    }

    @Override
    protected void onInvisible() {

    }

    /**
     * Clears li first so a repeated response replaces the groups rather than appending to them;
     * with no persons it leaves li empty and keeps the current adapter.
     */
    void intiData() {
        li.clear();
        if (persons == null||persons.size()==0) {
            return;
        }
        // sortIndex also writes each person's pinyin name, which sortList and the grouping below
        // rely on, so it must run first.
        sortList(sortIndex(persons));
        if ("999".equals(type)) {
            Person person = new Person();
            person.setPersons(persons);
            li.add(person);
        } else {
            for (int i = 0; i < newPersons.size(); i++) {
                Person person = new Person();
                // Only headers have a null pinyin name, so this picks the group starts.
                if (newPersons.get(i).getPinYinName() == null) {
                    person.setName(newPersons.get(i).getName());
                    List<Person> persons = new ArrayList<Person>();
                    for (int j = 0; j < newPersons.size(); j++) {
                        // Children are matched by comparing the lower-cased header letter to the
                        // first character of the pinyin. For example, header "L" collects "li" and
                        // "liu".
                        if (newPersons.get(j).getPinYinName() != null) {
                            // Takes the first character of the pinyin, which assumes the pinyin is
                            // not empty.
                            String s = newPersons.get(j).getPinYinName().substring(0, 1);
                            if (newPersons.get(i).getName().toLowerCase().equals(s)) {
                                persons.add(newPersons.get(j));
                            }
                        }
                    }
                    person.setPersons(persons);
                    li.add(person);
                }
            }
        }

        selector = new HashMap<String, Integer>();
        // Every iteration writes the same "#" key, so it ends at the last index of li, which is 0
        // because li holds one group here.
        if ("999".equals(type)) {
            for (int i = 0; i < li.size(); i++) {
                selector.put(indexStr[0], i);
            }
        } else {
            for (int i = 0; i < indexStr.length; i++) {
                for (int j = 0; j < li.size(); j++) {
                    // A header gets a selector entry only if its name equals one of indexStr
                    // exactly, case included.
                    if (li.get(j).getName().equals(indexStr[i])) {
                        selector.put(indexStr[i], j);
                    }
                }
            }
        }
        adapter = new LetterRetrievAdapter(getActivity(), li);
        if ("999".equals(type)) {
            adapter.setType(true);
        } else {
            adapter.setType(false);
        }

        // The adapter is still built and kept when the list view is absent; it is just not
        // attached.
        if (lv_content == null) {
            return;
        }
        lv_content.setLayoutManager(new LinearLayoutManager(getActivity()));
        lv_content.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns distinct head characters plus every name's pinyin, sorted together. For example,
     * with head characters "L" and "W" and pinyins "li", "liu", "wang", the array has 3 + 2 = 5
     * slots and sorts to L, li, liu, W, wang.
     */
    public String[] sortIndex(List<Person> students) {
        TreeSet<String> set = new TreeSet<String>();
        for (Person student : students) {
            set.add(StringHelper.getPinYinHeadChar(student.getName()).substring(0, 1));
        }
        String[] indexs = new String[students.size() + set.size()];
        int i = 0;
        for (String s : set) {
            indexs[i] = s;
            i++;
        }
        String pinyinArr[] = new String[students.size()];
        for (int j = 0; j < students.size(); j++) {
            students.get(j).setPinYinName(StringHelper.getPingYin(students.get(j).getName().toString()));
            pinyinArr[j] = StringHelper.getPingYin(students.get(j).getName().toString());
        }

        System.arraycopy(pinyinArr, 0, indexs, set.size(), pinyinArr.length);
        // Case-insensitive order puts a one-letter header just before the pinyins starting with
        // that letter, since a shorter prefix sorts first.
        Arrays.sort(indexs, String.CASE_INSENSITIVE_ORDER);
        return indexs;
    }

    /**
     * Any entry of length 1 becomes a header and longer ones are matched to persons by pinyin. An
     * entry equal to the one before is skipped because the first pass already added every person
     * with that pinyin.
     */
    private void sortList(String[] indexs) {
        newPersons.clear();
        for (int i = 0; i < indexs.length; i++) {
            if (indexs[i].length() != 1) {
                if (i > 0 && indexs[i].equals(indexs[i - 1])) {
                    continue;
                }
                for (int j = 0; j < persons.size(); j++) {
                    if (indexs[i].equals(persons.get(j).getPinYinName())) {
                        Person student;
                        // Copies name, pinyin, image and id, so newPersons never shares objects
                        // with persons.
                        student = new Person(persons.get(j).getName(), persons.get(j).getPinYinName());
                        student.setImageUrl(persons.get(j).getImageUrl());
                        student.setId(persons.get(j).getId());
                        newPersons.add(student);
                    }
                }
            } else {
                newPersons.add(new Person(indexs[i]));
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Lets initData fetch again when the view is rebuilt.
        isInit = true;
    }

}
