/*
 * Serves course data: the finders read courses through CourseRepository and convert entities to
 * CourseModel, while save and deleteCourse change several tables together. save runs in one
 * transaction that stores the course, makes it the user's current course, records the user-course
 * pair in the course-owner table and writes eight category allocation rows for it. deleteCourse
 * runs ordered guard checks, reports the outcome as a status string, and removes the course's
 * allocation and owner rows before the course itself.
 */
package com.example.demo.app.domain.service.impl;

import com.example.demo.app.domain.model.AllocationModel;
import com.example.demo.app.domain.model.CourseModel;
import com.example.demo.app.domain.service.CourseService;
import com.example.demo.app.infra.entity.AllocationEntity;
import com.example.demo.app.infra.entity.CourseEntity;
import com.example.demo.app.infra.entity.CourseOwnerEntity;
import com.example.demo.app.infra.entity.UserEntity;
import com.example.demo.app.infra.repository.AllocationRepository;
import com.example.demo.app.infra.repository.CategoryRepository;
import com.example.demo.app.infra.repository.CourseOwnerRepository;
import com.example.demo.app.infra.repository.CourseRepository;
import com.example.demo.app.infra.repository.UserRepository;
import com.example.demo.app.presentation.form.AllocationFormList;

import jakarta.transaction.Transactional;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class CourseServiceImpl implements CourseService {

    private final AllocationRepository allocationRepository;
    private final CourseRepository courseRepository;
    private final UserRepository userRepository;
    private final CourseOwnerRepository courseOwnerRepository;
    private final CategoryRepository categoryRepository;

    @Override
    public List<CourseModel> findAll() {
        // Converts through a static helper on CourseEntity, while the other finders use
        // CourseModel.convertFrom.
        return CourseEntity.createCourseModelList(courseRepository.findAll());
    }

    @Override
    public List<CourseModel> findAllByUserId(Long userId) {
        return CourseModel.convertFrom(courseRepository.findAllByUserId(userId));
    }

    @Override
    public List<CourseModel> findAllByNull() {
        return CourseModel.convertFrom(courseRepository.findAllByNull());
    }

    @Override
    public CourseModel findById(Long courseId) {
        return CourseModel.convertFrom(courseRepository.findByCourseId(courseId));
    }

    @Override
    public Long findByName(String courseName) {
        // Returns only the id of the course with that name, not a model.
        return courseRepository.findByCourseName(courseName).getCourseId();
    }

    //ここからDB操作
    @Override
    @Transactional
    public CourseModel save(CourseModel courseModel, Long userId, AllocationFormList allocationFormList) {

        //コースを保存
        CourseEntity result = courseRepository.save(CourseModel.convertTo(courseModel));

        //ここから割り振りモデルのリストを作成

        //割り振りリストを生成
        List<AllocationModel> allocationModelList = new ArrayList<>();


        // Form slots 4 through 11 each become one allocation, paired with the id the course save
        // just generated, so the course must already be saved here; for example categoryId4 and
        // allocationRatio4 become AllocationModel(categoryId4, newId, allocationRatio4).
        allocationModelList.add(new AllocationModel(allocationFormList.getCategoryId4(),
                                                result.getCourseId(),
                                                allocationFormList.getAllocationRatio4()));
        allocationModelList.add(new AllocationModel(allocationFormList.getCategoryId5(),
                                                result.getCourseId(),
                                                allocationFormList.getAllocationRatio5()));
        allocationModelList.add(new AllocationModel(allocationFormList.getCategoryId6(),
                                                result.getCourseId(),
                                                allocationFormList.getAllocationRatio6()));
        allocationModelList.add(new AllocationModel(allocationFormList.getCategoryId7(),
                                                result.getCourseId(),
                                                allocationFormList.getAllocationRatio7()));
        allocationModelList.add(new AllocationModel(allocationFormList.getCategoryId8(),
                                                result.getCourseId(),
                                                allocationFormList.getAllocationRatio8()));
        allocationModelList.add(new AllocationModel(allocationFormList.getCategoryId9(),
                                                result.getCourseId(),
                                                allocationFormList.getAllocationRatio9()));
        allocationModelList.add(new AllocationModel(allocationFormList.getCategoryId10(),
                                                result.getCourseId(),
                                                allocationFormList.getAllocationRatio10()));
        allocationModelList.add(new AllocationModel(allocationFormList.getCategoryId11(),
                                                result.getCourseId(),
                                                allocationFormList.getAllocationRatio11()));

        //ユーザにコースを紐づける
        UserEntity user = userRepository.findById(userId).orElse(null);

        // Makes the new course the user's current course; deleteCourse refuses to remove a course
        // while it is set here.
        user.setCourseEntity(result);

        UserEntity userResult = userRepository.save(user);

        //ユーザとコースの中間テーブルに値を渡す
        CourseOwnerEntity courseOwnerEntity = new CourseOwnerEntity();

        // Uses the instance returned by save so the owner row points at the persisted user.
        courseOwnerEntity.setUserEntity(userResult);

        courseOwnerEntity.setCourseEntity(result);

        courseOwnerRepository.save(courseOwnerEntity);

        //エンティティリストに変換してDBに保存

        List<AllocationEntity> allocationEntityList = new ArrayList<>();

        //割り振り　カテゴリ
        allocationModelList.forEach(allocationModel
                -> allocationEntityList.add(AllocationModel
                                        .convertTo(categoryRepository
                                                        .findById(allocationModel
                                                                .getCategoryId())
                                                        .get(),
                                                        courseRepository.findById(allocationModel.getCourseId()).get(),
                                                        allocationModel.getAllocationRatio())));


        //割り振り保存


        for (AllocationEntity allocationEntity : allocationEntityList) {
            // The conversion above resolves each category and the course with get(), so an unknown
            // category id throws NoSuchElementException, and under @Transactional that rolls back
            // the course, user and owner writes made earlier in this method.
            allocationRepository.save(allocationEntity);
        }

        // Converts the saved entity, which carries the generated course id, rather than the
        // incoming model.
        return CourseModel.convertFrom(result);
    }

    /**
     * The first matching check decides the result: "selected" for the user's current course,
     * "original" for ids of 6 or less, "other" if the user does not own it, otherwise the rows are
     * deleted and "ok" is returned. For example, courseId 3 that is not current gives "original",
     * while courseId 9 that is current gives "selected" before the id check.
     */
    @Override
    @Transactional
    public String deleteCourse(Long courseId, Long userId) {
        UserEntity userEntity = userRepository.findById(userId)
                .orElse(null);

        // Objects.equals compares the two Long values; == would compare references and could fail
        // for equal ids outside the small Long cache.
        if (Objects.equals(userEntity.getCourseEntity().getCourseId(), courseId)) {
            return "selected";
        }

        // Unboxes courseId; every id of 6 or less is refused whoever owns it.
        if (courseId <= 6) {
            return "original";
        }

        // 他のユーザーのコースは削除しない
        if (courseRepository.findAllByUserId(userId).stream().noneMatch(course -> course.getCourseId().equals(courseId))) {
            // Reached when none of the courses returned for this user has this id.
            return "other";
        }

        //割り振りエンティティの削除
        allocationRepository.deleteByCourseId(courseId);
        //中間テーブルの削除
        courseOwnerRepository.deleteByCourseId(courseId);
        //コース
        courseRepository.deleteById(courseId);

        // Allocation and owner rows were removed first, so the course row is deleted only after
        // the rows that refer to it.
        return "ok";
    }
}
